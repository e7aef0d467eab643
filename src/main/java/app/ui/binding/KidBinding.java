/*
 * Gives typed access to the kid layout: a ConstraintLayout root holding a ComposeView toolbar
 * container and a ViewPager2 content pager. Both inflate overloads build the view tree and then
 * hand it to bind. bind looks up each required child by id and builds the immutable binding. If a
 * child is absent, binding stops with an exception that names the id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import id.kompas.app.R;

public final class KidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView containerToolbar;

  @NonNull
  public final ViewPager2 vpContent;

  private KidBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView containerToolbar,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidBinding inflate(@NonNull LayoutInflater inflater) {
    // The view is inflated with no parent, so the root gets no layout params from a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater only uses it to create fitting
    // layout params. Attaching is done by the addView below, so both cases reach bind the same
    // way.
    View root = inflater.inflate(R.layout.kid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // one. For example, if container_toolbar is found but vp_content is not, the message names
    // vp_content.
    missingId: {
      id = R.id.container_toolbar;
      ComposeView containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; a root of any other type
      // throws ClassCastException here.
      return new KidBinding((ConstraintLayout) rootView, containerToolbar, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
