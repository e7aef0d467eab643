/*
 * Holds the five required child views of a promo layout. bind resolves them under a
 * ConstraintLayout root that the caller supplies already inflated. bind checks the ids in order
 * and throws a NullPointerException naming the first one missing, so a returned instance has every
 * field set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PromoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPromo;

  @NonNull
  public final LinearLayout llPeriode;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPeriode;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor stores the references without null checks. bind calls it only after all five
   * views were found.
   */
  public PromoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPromo,
      @NonNull LinearLayout llPeriode, @NonNull TextView tvDescription, @NonNull TextView tvPeriode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivPromo = ivPromo;
    this.llPeriode = llPeriode;
    this.tvDescription = tvDescription;
    this.tvPeriode = tvPeriode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips to the code after this block, with id still holding the id whose lookup
    // returned null.
    missingId: {
      id = R.id.iv_promo;
      ImageView ivPromo = ViewBindings.findChildViewById(rootView, id);
      if (ivPromo == null) {
        break missingId;
      }

      id = R.id.ll_periode;
      LinearLayout llPeriode = ViewBindings.findChildViewById(rootView, id);
      if (llPeriode == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_periode;
      TextView tvPeriode = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the supplied root to be a ConstraintLayout. Any other class raises
      // ClassCastException here.
      return new PromoBinding((ConstraintLayout) rootView, ivPromo, llPeriode, tvDescription,
          tvPeriode, tvTitle);
    }
    // Converts the saved id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
