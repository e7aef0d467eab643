package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike most bindings here, the root is a FrameLayout, so bind accepts only layouts whose
 * top-level view has that type.
 */
public final class ShimmerScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scroller;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  public ShimmerScrollBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView scroller, @NonNull ShimmerFrameLayout shimmerContainer) {
    this.rootView = rootView;
    this.scroller = scroller;
    this.shimmerContainer = shimmerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerScrollBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.ViewIds.shimmer_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when both children exist.
      return new ShimmerScrollBinding((FrameLayout) rootView, scroller, shimmerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
