/*
 * Binds the item_sidenav_rubric layout. inflate builds it and hands the root to bind, which finds
 * six required children by id, in order, and stores them as final fields alongside the
 * ConstraintLayout root. The first id that cannot be found stops bind with a NullPointerException
 * naming it, so an instance with a missing reference is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import id.kompas.app.R;

public final class SidenavRubricBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clArea;

  @NonNull
  public final ImageView ivCollapsed;

  @NonNull
  public final ImageView ivTitleLogo;

  /**
   * Typed as the Lottie animation view, so the view under lottie_live_pulse must be of that class,
   * or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView lottieLivePulse;

  @NonNull
  public final RecyclerView rvSubRubric;

  /**
   * Typed as MaterialTextView rather than TextView, so bind requires that subclass under tv_title.
   */
  @NonNull
  public final MaterialTextView tvTitle;

  public SidenavRubricBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clArea, @NonNull ImageView ivCollapsed,
      @NonNull ImageView ivTitleLogo, @NonNull LottieAnimationView lottieLivePulse,
      @NonNull RecyclerView rvSubRubric, @NonNull MaterialTextView tvTitle) {
    this.rootView = rootView;
    this.clArea = clArea;
    this.ivCollapsed = ivCollapsed;
    this.ivTitleLogo = ivTitleLogo;
    this.lottieLivePulse = lottieLivePulse;
    this.rvSubRubric = rvSubRubric;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SidenavRubricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The addView below attaches the view only when asked to, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_sidenav_rubric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SidenavRubricBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it naming the first absent view.
    missingId: {
      id = R.id.cl_area;
      ConstraintLayout clArea = ViewBindings.findChildViewById(rootView, id);
      if (clArea == null) {
        break missingId;
      }

      id = R.id.iv_collapsed;
      ImageView ivCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapsed == null) {
        break missingId;
      }

      id = R.id.iv_title_logo;
      ImageView ivTitleLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleLogo == null) {
        break missingId;
      }

      id = R.id.lottie_live_pulse;
      LottieAnimationView lottieLivePulse = ViewBindings.findChildViewById(rootView, id);
      if (lottieLivePulse == null) {
        break missingId;
      }

      id = R.id.rv_sub_rubric;
      RecyclerView rvSubRubric = ViewBindings.findChildViewById(rootView, id);
      if (rvSubRubric == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root must be a ConstraintLayout for this
      // cast.
      return new SidenavRubricBinding((ConstraintLayout) rootView, clArea, ivCollapsed, ivTitleLogo,
          lottieLivePulse, rvSubRubric, tvTitle);
    }
    // The message carries the resource name of the missing id, which makes a layout mismatch easy
    // to trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
