/*
 * Binds one sub-rubric side-navigation item: a logo image, a Lottie animation view and a Material
 * text view under a ConstraintLayout root. inflate builds the item view and hands it to bind. bind
 * casts the root first, then looks up the three children in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import id.kompas.app.R;

/** View binding for the item_sidenav_sub_rubric layout; the root view is also the container. */
public final class SubRubricItemBinding implements ViewBinding {
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  public final ConstraintLayout container;
  public final ImageView logo;
  public final LottieAnimationView pulse;
  public final MaterialTextView title;

  public SubRubricItemBinding(ConstraintLayout root, ConstraintLayout container, ImageView logo,
      LottieAnimationView pulse, MaterialTextView title) {
    this.root = root;
    this.container = container;
    this.logo = logo;
    this.pulse = pulse;
    this.title = title;
  }

  public static SubRubricItemBinding bind(View view) {
    // Unlike the other bindings here, the cast runs before any lookup. A root that is not a
    // ConstraintLayout therefore fails at once with ClassCastException, and no missing-view
    // message is produced.
    ConstraintLayout container = (ConstraintLayout) view;
    int id = R.id.iv_title_logo;
    ImageView logo = ViewBindings.findChildViewById(view, R.id.iv_title_logo);
    if (logo != null) {
      id = R.id.lottie_live_pulse;
      LottieAnimationView pulse = ViewBindings.findChildViewById(view, R.id.lottie_live_pulse);
      if (pulse != null) {
        id = R.id.tv_title;
        MaterialTextView title = ViewBindings.findChildViewById(view, R.id.tv_title);
        if (title != null) {
          // container is passed for both root and container, so changes made through either field
          // affect one view. No lookup is done for it, since findChildViewById skips the view it
          // is given.
          return new SubRubricItemBinding(container, container, logo, pulse, title);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }

  public static SubRubricItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added to parent only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_sidenav_sub_rubric, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
