/*
 * Binds the item_detailarticle_iframe layout: a rounded root holding a web view plus error and
 * progress areas. Each of these areas has two ids. The views at error and progress become nested
 * ErrorBinding and ProgressBinding objects, while error_view and progress_view are kept as
 * FrameLayout fields. bind fetches these five ids in order and throws a NullPointerException
 * naming the first one missing. inflate only feeds the inflated root to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.AutoHeightWebView;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedConstraintLayout;

/** Generated binding class for layout/item_detailarticle_iframe.xml. */
public final class ItemDetailarticleIframeBinding implements ViewBinding {
  @NonNull public final RoundedConstraintLayout rootView;

  /**
   * Built by ErrorBinding.bind over the view with id error. errorContainer is a different view,
   * found under error_view.
   */
  @NonNull public final ErrorBinding errorView;

  @NonNull public final FrameLayout errorContainer;

  @NonNull public final ProgressBinding progressView;

  @NonNull public final FrameLayout progressContainer;

  @NonNull public final AutoHeightWebView webView;

  public ItemDetailarticleIframeBinding(@NonNull RoundedConstraintLayout rootView,
      @NonNull ErrorBinding errorView, @NonNull FrameLayout errorContainer,
      @NonNull ProgressBinding progressView, @NonNull FrameLayout progressContainer,
      @NonNull AutoHeightWebView webView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.errorContainer = errorContainer;
    this.progressView = progressView;
    this.progressContainer = progressContainer;
    this.webView = webView;
  }

  @NonNull
  @Override
  public RoundedConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailarticleIframeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detailarticle_iframe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailarticleIframeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      // The view is null-checked before the nested bind, so its absence is reported with this id
      // rather than from inside ErrorBinding.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      ErrorBinding binding_errorView = ErrorBinding.bind(errorView);

      id = R.id.error_view;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      // Same pattern as the error view: the progress child is checked here, then
      // ProgressBinding.bind checks its own children.
      ProgressBinding binding_progressView = ProgressBinding.bind(progressView);

      id = R.id.progress_view;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.wv_content;
      // The generic lookup result is cast on assignment, so a view at wv_content that is not an
      // AutoHeightWebView throws ClassCastException here.
      AutoHeightWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast to the custom rounded layout type, which is also the type getRoot
      // returns. A root of any other type throws ClassCastException only after every child was
      // found.
      return new ItemDetailarticleIframeBinding((RoundedConstraintLayout) rootView,
          binding_errorView, errorContainer, binding_progressView, progressContainer, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
