/*
 * Binds the pager image item, a ConstraintLayout holding an image, a second image named kompas,
 * and a ShimmerFrameLayout. inflate builds item_pager_image and calls bind. bind finds image,
 * kompas and shimmer in that order, and throws NullPointerException naming the first one absent.
 * All three fields and the root are final once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PagerImageItemBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final AppCompatImageView image;

  @NonNull public final AppCompatImageView kompas;

  @NonNull public final ShimmerFrameLayout shimmer;

  public PagerImageItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView kompas,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.image = image;
    this.kompas = kompas;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerImageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater returns the item root itself, and parent only shapes its
    // LayoutParams. The addView below attaches it and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerImageItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // This id comes from io.evdezo.R rather than the app's own R used for kompas and shimmer, so
      // the image view in the layout must carry that id.
      id = io.evdezo.R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kompas;
      AppCompatImageView kompas = ViewBindings.findChildViewById(rootView, id);
      if (kompas == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The view must be the ShimmerFrameLayout class imported here; another class with the same
      // simple name fails the cast.
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless item_pager_image's top view is a
      // ConstraintLayout.
      return new PagerImageItemBinding((ConstraintLayout) rootView, image, kompas, shimmer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
