/*
 * Wraps an already-inflated view with a FrameLayout root and keeps direct references to its blur
 * layer and overlay view, checked once in bind so callers can use the fields without further
 * lookups. It has no inflate method; the paywall binding passes it a child view it found under its
 * own root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.BlurView;

public final class BottomSheetBackgroundBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BlurView blurBackground;

  @NonNull
  public final View overlayBackground;

  public BottomSheetBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull BlurView blurBackground, @NonNull View overlayBackground) {
    this.rootView = rootView;
    this.blurBackground = blurBackground;
    this.overlayBackground = overlayBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that was being searched for.
    missingId: {
      id = R.id.blur_background;
      BlurView blurBackground = ViewBindings.findChildViewById(rootView, id);
      if (blurBackground == null) {
        break missingId;
      }

      id = R.id.overlay_background;
      View overlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (overlayBackground == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other view type throws ClassCastException
      // here.
      return new BottomSheetBackgroundBinding((FrameLayout) rootView, blurBackground,
          overlayBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
