/*
 * Holds typed references to a sponsor text layout: one LinearLayout and three TextViews under a
 * ConstraintLayout root. The caller inflates the layout itself and passes the root to bind, which
 * checks the four ids in order and hands the views, with the cast root, to the constructor. The
 * first id not found ends bind with a NullPointerException naming it, so a returned binding has
 * all four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Fields are public final and set once; callers reach the three texts directly, not through
 * llSponsorText.
 */
public final class SponsorTextBinding2 implements
    ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSponsorText;

  @NonNull
  public final TextView tvSponsorText1;

  @NonNull
  public final TextView tvSponsorText2;

  @NonNull
  public final TextView tvSponsorText3;

  /**
   * Keeps the references as given without checks; bind is the path that ensures they exist.
   */
  public SponsorTextBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSponsorText, @NonNull TextView tvSponsorText1,
      @NonNull TextView tvSponsorText2, @NonNull TextView tvSponsorText3) {
    this.rootView = rootView;
    this.llSponsorText = llSponsorText;
    this.tvSponsorText1 = tvSponsorText1;
    this.tvSponsorText2 = tvSponsorText2;
    this.tvSponsorText3 = tvSponsorText3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks ll_sponsor_text first, then the three texts in number order. If only tv_sponsor_text_3
   * is missing, the first three lookups pass and the error names that id.
   */
  @NonNull
  public static SponsorTextBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.ll_sponsor_text;
      LinearLayout llSponsorText = ViewBindings.findChildViewById(rootView, id);
      if (llSponsorText == null) {
        break missingId;
      }

      id = R.id.tv_sponsor_text_1;
      TextView tvSponsorText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorText1 == null) {
        break missingId;
      }

      id = R.id.tv_sponsor_text_2;
      TextView tvSponsorText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorText2 == null) {
        break missingId;
      }

      id = R.id.tv_sponsor_text_3;
      TextView tvSponsorText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsorText3 == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root cast throws ClassCastException
      // if it is not a ConstraintLayout.
      return new SponsorTextBinding2((ConstraintLayout) rootView, llSponsorText, tvSponsorText1,
          tvSponsorText2, tvSponsorText3);
    }
    // The int id becomes its full resource name for the message, for example ending in
    // id/tv_sponsor_text_2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
