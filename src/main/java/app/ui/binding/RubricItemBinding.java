/*
 * Binds a rubric row that is already inflated: a checkbox, an inner container, two images and
 * three text views under a ConstraintLayout root. There is no inflate method, so the caller must
 * inflate the row and pass its root to bind. bind resolves the seven children in declaration order
 * and builds the binding only if all of them are present; otherwise it throws, naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RubricItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbRubric;

  /**
   * A nested ConstraintLayout separate from rootView; both have the same type, so the field names,
   * not the types, tell them apart.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivRubric;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final TextView tvFav;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public RubricItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbRubric, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivRubric, @NonNull ImageView ivStar, @NonNull TextView tvFav,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbRubric = cbRubric;
    this.clContainer = clContainer;
    this.ivRubric = ivRubric;
    this.ivStar = ivStar;
    this.tvFav = tvFav;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RubricItemBinding bind(@NonNull View rootView) {
    // Each lookup overwrites id before it searches, so on a break id names exactly the view that
    // failed. For a row missing only iv_star, the message carries the resource name of
    // R.id.iv_star.
    int id;
    missingId: {
      id = R.id.cb_rubric;
      AppCompatCheckBox cbRubric = ViewBindings.findChildViewById(rootView, id);
      if (cbRubric == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_rubric;
      ImageView ivRubric = ViewBindings.findChildViewById(rootView, id);
      if (ivRubric == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.tv_fav;
      TextView tvFav = ViewBindings.findChildViewById(rootView, id);
      if (tvFav == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All seven lookups have succeeded at this point; only the cast of the root can still fail.
      return new RubricItemBinding((ConstraintLayout) rootView, cbRubric, clContainer, ivRubric,
          ivStar, tvFav, tvSubtitle, tvTitle);
    }
    // Runs only after a break out of missingId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
