/*
 * Exposes the item_detailarticle_infografik layout as one root and four typed children. inflate
 * creates the tree and bind fills the fields by id in a fixed order, throwing on the first id it
 * cannot find. Instances come only from bind and never change afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class InfographicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  /**
   * Typed as AppCompatImageView; the lookup in bind requires the view at R.id.ll_icon_expand to be
   * that class.
   */
  @NonNull
  public final AppCompatImageView llIconExpand;

  @NonNull
  public final LinearLayout llImageZoom;

  @NonNull
  public final TextView tvZoomTxt;

  /**
   * Private; bind calls it only after all four lookups returned non-null views.
   */
  private InfographicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivThumbnail,
      @NonNull AppCompatImageView llIconExpand,
      @NonNull LinearLayout llImageZoom,
      @NonNull TextView tvZoomTxt) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.llIconExpand = llIconExpand;
    this.llImageZoom = llImageZoom;
    this.tvZoomTxt = tvZoomTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfographicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfographicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back instead of the parent because attachToRoot is false. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_detailarticle_infografik, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfographicBinding bind(@NonNull View rootView) {
    int id;
    // If a lookup fails, id keeps that lookup's id, so the error after the block names the first
    // missing view and later ids stay unchecked.
    missingId: {
      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_icon_expand;
      AppCompatImageView llIconExpand = ViewBindings.findChildViewById(rootView, id);
      if (llIconExpand == null) {
        break missingId;
      }

      id = R.id.ll_image_zoom;
      LinearLayout llImageZoom = ViewBindings.findChildViewById(rootView, id);
      if (llImageZoom == null) {
        break missingId;
      }

      id = R.id.tv_zoom_txt;
      TextView tvZoomTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomTxt == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new InfographicBinding((ConstraintLayout) rootView, ivThumbnail, llIconExpand, llImageZoom, tvZoomTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
