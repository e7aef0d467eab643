/*
 * Gives typed access to the views of a hot-item row: a cover image, a title, a chevron icon and
 * two foreground overlay views. bind first takes the root itself as rootContent, then looks up the
 * remaining five views by id in order. If one is missing, it throws with that view's resource
 * name. The root and rootContent fields end up referencing the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import id.kompas.app.R;

public final class HotItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * This is the same object as root; bind assigns both from rootView.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final ImageView icChevronRight;

  @NonNull
  public final ShapeableImageView ivHotCover;

  @NonNull
  public final AppCompatTextView tvHotTitles;

  @NonNull
  public final View vwForegroundAll;

  @NonNull
  public final View vwForegroundGradient;

  public HotItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContent, @NonNull ImageView icChevronRight,
      @NonNull ShapeableImageView ivHotCover, @NonNull AppCompatTextView tvHotTitles,
      @NonNull View vwForegroundAll, @NonNull View vwForegroundGradient) {
    this.root = rootView;
    this.rootContent = rootContent;
    this.icChevronRight = icChevronRight;
    this.ivHotCover = ivHotCover;
    this.tvHotTitles = tvHotTitles;
    this.vwForegroundAll = vwForegroundAll;
    this.vwForegroundGradient = vwForegroundGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HotItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      // The root is reused rather than searched for. This cast runs before any lookup, so a root
      // that is not a ConstraintLayout throws ClassCastException even if child views are also
      // missing.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      // Children are checked in the order below. If both overlay views are absent,
      // vw_foreground_all is the name reported, because it comes first.
      id = R.id.ic_chevron_right;
      ImageView icChevronRight = ViewBindings.findChildViewById(rootView, id);
      if (icChevronRight == null) {
        break missingId;
      }

      id = R.id.iv_hot_cover;
      ShapeableImageView ivHotCover = ViewBindings.findChildViewById(rootView, id);
      if (ivHotCover == null) {
        break missingId;
      }

      id = R.id.tv_hot_titles;
      AppCompatTextView tvHotTitles = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitles == null) {
        break missingId;
      }

      id = R.id.vw_foreground_all;
      View vwForegroundAll = ViewBindings.findChildViewById(rootView, id);
      if (vwForegroundAll == null) {
        break missingId;
      }

      id = R.id.vw_foreground_gradient;
      View vwForegroundGradient = ViewBindings.findChildViewById(rootView, id);
      if (vwForegroundGradient == null) {
        break missingId;
      }

      // rootView is passed twice: once as root and once through rootContent.
      return new HotItemBinding((ConstraintLayout) rootView, rootContent, icChevronRight,
          ivHotCover, tvHotTitles, vwForegroundAll, vwForegroundGradient);
    }
    // Turns the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
