/*
 * Binds the item_icm_image_compare layout under a ConstraintLayout root. The root holds a
 * HorizontalClipView container, two image views, a drag handle view, two shimmer layouts and a
 * spacer line. bind looks up seven children by id and throws a NullPointerException naming the
 * first missing one. inflate inflates without attaching, adds the root to parent only when asked,
 * then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.HorizontalClipView;
import id.kompas.app.refactor.presentation.view.component.custom.ShimmerFrameLayout;

/** Generated binding class for layout/item_icm_image_compare.xml. */
public final class ItemIcmImageCompareBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * Found under the id container_2, whose name does not match this field.
   */
  @NonNull public final HorizontalClipView containerView;

  @NonNull public final AppCompatImageView image1;

  @NonNull public final AppCompatImageView image2;

  @NonNull public final AppCompatImageView dragHandle;

  /**
   * This ShimmerFrameLayout is the custom class imported from the app's component package. It is
   * not the same type that FragmentTerpopulerBinding imports.
   */
  @NonNull public final ShimmerFrameLayout shimmer1;

  @NonNull public final ShimmerFrameLayout shimmer2;

  @NonNull public final View spacerLine;

  /**
   * The parameter order differs from the field order: dragHandle comes third, before image1 and
   * image2, matching the order bind looks them up. All three share the AppCompatImageView type, so
   * passing arguments in field order would compile and silently put the views in the wrong fields.
   */
  public ItemIcmImageCompareBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalClipView containerView, @NonNull AppCompatImageView dragHandle,
      @NonNull AppCompatImageView image1, @NonNull AppCompatImageView image2,
      @NonNull ShimmerFrameLayout shimmer1, @NonNull ShimmerFrameLayout shimmer2,
      @NonNull View spacerLine) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.image1 = image1;
    this.image2 = image2;
    this.dragHandle = dragHandle;
    this.shimmer1 = shimmer1;
    this.shimmer2 = shimmer2;
    this.spacerLine = spacerLine;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIcmImageCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_icm_image_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIcmImageCompareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run container_2, drag, image_1, image_2, shimmer_1, shimmer_2, spacer_line. If
      // both drag and image_1 are missing, the message names drag.
      id = R.id.container_2;
      HorizontalClipView containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.drag;
      AppCompatImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.image_1;
      AppCompatImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image_2;
      AppCompatImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.shimmer_1;
      ShimmerFrameLayout shimmer1 = ViewBindings.findChildViewById(rootView, id);
      if (shimmer1 == null) {
        break missingId;
      }

      id = R.id.shimmer_2;
      ShimmerFrameLayout shimmer2 = ViewBindings.findChildViewById(rootView, id);
      if (shimmer2 == null) {
        break missingId;
      }

      id = R.id.spacer_line;
      View spacerLine = ViewBindings.findChildViewById(rootView, id);
      if (spacerLine == null) {
        break missingId;
      }

      // Arguments follow the constructor order, with dragHandle before image1 and image2.
      return new ItemIcmImageCompareBinding((ConstraintLayout) rootView, containerView,
          dragHandle, image1, image2, shimmer1, shimmer2, spacerLine);
    }
    // id holds the failed lookup, for example shimmer_2 when every id before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
