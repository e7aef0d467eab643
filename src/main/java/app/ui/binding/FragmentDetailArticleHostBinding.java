/*
 * Binds the article host layout, which places a fragment container, an included error state, a
 * back button, a shimmer placeholder and a toolbar under a FrameLayout root. The inflate overloads
 * inflate the layout and hand its root to bind. bind looks up the children in order, wraps the
 * error-state include in ErrorStateBinding and builds the binding. The root is stored twice, as
 * rootView and as contentFrame, so both fields name the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;

public final class FragmentDetailArticleHostBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  /**
   * A nested binding built from the included view found under fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  /**
   * This field is not looked up; it is the root itself and is identical to rootView.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final KompasShimmerLayout shimmer;

  @NonNull
  public final Toolbar toolbarParent;

  public FragmentDetailArticleHostBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView container, @NonNull ErrorStateBinding errorState,
      @NonNull FrameLayout contentFrame, @NonNull AppCompatImageView ivBack,
      @NonNull KompasShimmerLayout shimmer, @NonNull Toolbar toolbarParent) {
    this.rootView = rootView;
    this.container = container;
    this.errorState = errorState;
    this.contentFrame = contentFrame;
    this.ivBack = ivBack;
    this.shimmer = shimmer;
    this.toolbarParent = toolbarParent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailArticleHostBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is never attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailArticleHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params can be built for it. Attaching is done by hand so
    // that bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_detail_article_host, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailArticleHostBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The field is named container, but the id looked up is container_fragment.
      id = R.id.container_fragment;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      // The root is cast directly with no id lookup. A root that is not a FrameLayout throws
      // ClassCastException here, before the remaining lookups run and without reaching the
      // missing-view message.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.shimmer;
      KompasShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.toolbar_parent;
      Toolbar toolbarParent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarParent == null) {
        break missingId;
      }

      // The same cast root is passed as both rootView and contentFrame.
      return new FragmentDetailArticleHostBinding((FrameLayout) rootView, container, errorState,
          contentFrame, ivBack, shimmer, toolbarParent);
    }
    // This line is reached only through a break, with id naming the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
