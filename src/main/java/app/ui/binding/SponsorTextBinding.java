/*
 * Binds an already inflated ConstraintLayout that holds a sponsor text view and a content view. It
 * offers only bind, which finds both children by ID or throws, naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SponsorTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSponsorText;

  @NonNull
  public final View vContent;

  public SponsorTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvSponsorText,
      @NonNull View vContent) {
    this.rootView = rootView;
    this.tvSponsorText = tvSponsorText;
    this.vContent = vContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SponsorTextBinding bind(@NonNull View rootView) {
    // After a break, id holds the failed ID: if tv_sponsor_text is present and v_content is
    // missing, id is R.id.v_content.
    int id;
    missingId: {
      id = R.id.tv_sponsor_text;
      TextView tvSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorText == null) {
        break missingId;
      }

      id = R.id.v_content;
      // Any view type matches, since the result is kept as a plain View.
      View vContent = ViewBindings.findChildViewById(rootView, id);
      if (vContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SponsorTextBinding((ConstraintLayout) rootView, tvSponsorText, vContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
