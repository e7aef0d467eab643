/*
 * Wraps a view that is itself a ShimmerFrameLayout, with no child lookups. bind checks for null
 * explicitly and then casts, so a root of another type throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import id.kompas.app.refactor.presentation.view.component.custom.ShimmerFrameLayout;

public final class ShimmerBinding implements ViewBinding {
  @NonNull
  public final ShimmerFrameLayout rootView;

  public ShimmerBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerBinding((ShimmerFrameLayout) rootView);
  }
}
