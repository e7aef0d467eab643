/*
 * Holds typed references to an image-zoom layout under a ConstraintLayout root: the thumbnail,
 * caption, photographer name and zoom controls. bind looks up seven child views by id in a fixed
 * order. It either builds the binding with all of them or throws a NullPointerException naming the
 * first one missing. The constructor only stores what it is given, so bind is where the views'
 * presence is enforced.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ImageZoomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * Stored as an ImageView. If the layout puts another view class under this id, assigning the
   * lookup result here throws ClassCastException.
   */
  @NonNull
  public final ImageView llIconExpand;

  @NonNull
  public final ImageView llIconZoom;

  @NonNull
  public final LinearLayout llImageZoom;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvPhotographerName;

  @NonNull
  public final TextView tvZoomTxt;

  public ImageZoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivThumbnail,
      @NonNull ImageView llIconExpand, @NonNull ImageView llIconZoom,
      @NonNull LinearLayout llImageZoom, @NonNull TextView tvCaption,
      @NonNull TextView tvPhotographerName, @NonNull TextView tvZoomTxt) {
    this.root = rootView;
    this.ivThumbnail = ivThumbnail;
    this.llIconExpand = llIconExpand;
    this.llIconZoom = llIconZoom;
    this.llImageZoom = llImageZoom;
    this.tvCaption = tvCaption;
    this.tvPhotographerName = tvPhotographerName;
    this.tvZoomTxt = tvZoomTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Checks ids from iv_thumbnail through tv_zoom_txt in the order below. rootView must be a
   * ConstraintLayout for the cast at construction.
   */
  @NonNull
  public static ImageZoomBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_icon_expand;
      ImageView llIconExpand = ViewBindings.findChildViewById(rootView, id);
      if (llIconExpand == null) {
        break missingId;
      }

      id = R.id.ll_icon_zoom;
      ImageView llIconZoom = ViewBindings.findChildViewById(rootView, id);
      if (llIconZoom == null) {
        break missingId;
      }

      id = R.id.ll_image_zoom;
      LinearLayout llImageZoom = ViewBindings.findChildViewById(rootView, id);
      if (llImageZoom == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_photographerName;
      TextView tvPhotographerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotographerName == null) {
        break missingId;
      }

      id = R.id.tv_zoom_txt;
      TextView tvZoomTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomTxt == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new ImageZoomBinding((ConstraintLayout) rootView, ivThumbnail, llIconExpand,
          llIconZoom, llImageZoom, tvCaption, tvPhotographerName, tvZoomTxt);
    }
    // id holds the id of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
