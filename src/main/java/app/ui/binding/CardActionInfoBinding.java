/*
 * Binds a ConstraintLayout root that holds two text views, looked up by id in bind and kept as
 * final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class CardActionInfoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView tvActionCard;

  public final TextView tvCardInfo;

  public CardActionInfoBinding(ConstraintLayout rootView,
      TextView tvActionCard, TextView tvCardInfo) {
    this.rootView = rootView;
    this.tvActionCard = tvActionCard;
    this.tvCardInfo = tvCardInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only two lookups run. If tv_action_card is absent, the method throws naming it and never
   * searches for tv_card_info, so each call reports at most one missing id.
   */
  public static CardActionInfoBinding bind(View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.tv_action_card;
      TextView tvActionCard = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCard == null) {
        break missingId;
      }

      id = R.id.tv_card_info;
      TextView tvCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardInfo == null) {
        break missingId;
      }

      // Reached only when both views exist; the root cast can still throw ClassCastException here.
      return new CardActionInfoBinding((ConstraintLayout) rootView, tvActionCard, tvCardInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
