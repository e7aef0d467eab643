/*
 * Gives typed references to the suber_paywall_banner layout. inflate builds the tree and passes
 * its root to bind, which finds a MaterialButton, three TextViews and a divider View by id and
 * exposes the root both as rootView and as layout. If any required view is absent, bind throws a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaywallBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btGoogle;

  /**
   * The same object as rootView. bind takes it from the root by casting, since findChildViewById
   * does not match the view it is called on.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView tvPaywallDesc;

  @NonNull
  public final TextView tvPaywallSubscribeQuestion;

  @NonNull
  public final TextView tvPaywallTitle;

  @NonNull
  public final View viewLine;

  public PaywallBannerBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btGoogle,
      @NonNull ConstraintLayout layout, @NonNull TextView tvPaywallDesc,
      @NonNull TextView tvPaywallSubscribeQuestion, @NonNull TextView tvPaywallTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btGoogle = btGoogle;
    this.layout = layout;
    this.tvPaywallDesc = tvPaywallDesc;
    this.tvPaywallSubscribeQuestion = tvPaywallSubscribeQuestion;
    this.tvPaywallTitle = tvPaywallTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes parent only for layout params and always inflates with attachToRoot false, so the
   * banner root is returned for bind; adding it to parent is a separate step, which needs a
   * non-null parent.
   */
  @NonNull
  public static PaywallBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.suber_paywall_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows the add, so a missing view throws after the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static PaywallBannerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id holds the lookup in progress; for example, if bt_google is found but tv_paywall_desc is
    // not, the error names tv_paywall_desc.
    missingId: {
      id = R.id.bt_google;
      MaterialButton btGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btGoogle == null) {
        break missingId;
      }

      // The cast comes after the bt_google lookup, so a missing bt_google is reported before a
      // wrong root type would throw ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.tv_paywall_desc;
      TextView tvPaywallDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallDesc == null) {
        break missingId;
      }

      id = R.id.tv_paywall_subscribe_question;
      TextView tvPaywallSubscribeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallSubscribeQuestion == null) {
        break missingId;
      }

      id = R.id.tv_paywall_title;
      TextView tvPaywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaywallTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView and layout receive the same ConstraintLayout.
      return new PaywallBannerBinding((ConstraintLayout) rootView, btGoogle, layout, tvPaywallDesc,
          tvPaywallSubscribeQuestion, tvPaywallTitle, viewLine);
    }
    // Runs only after a break; getResourceName gives the readable "package:type/entry" form of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
