/*
 * Maps the root of an epaper item view to typed references for its checkbox, thumbnail, detail
 * container and two text views. Callers inflate the view themselves and pass its root to bind,
 * which finds each child by id in a fixed order. An instance is returned only when all five are
 * present; otherwise a NullPointerException names the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpaperItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatCheckBox cbEpaper;

  @NonNull
  public final ImageView ivEpaperThumbnail;

  @NonNull
  public final LinearLayout llEpaperDetail;

  @NonNull
  public final TextView tvEpaperDate;

  @NonNull
  public final TextView tvEpaperDetail;

  /**
   * Stores the references unchanged and does no validation of its own, so the guarantee that each
   * view exists comes from bind.
   */
  public EpaperItemBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatCheckBox cbEpaper, @NonNull ImageView ivEpaperThumbnail,
      @NonNull LinearLayout llEpaperDetail, @NonNull TextView tvEpaperDate,
      @NonNull TextView tvEpaperDetail) {
    this.root = root;
    this.cbEpaper = cbEpaper;
    this.ivEpaperThumbnail = ivEpaperThumbnail;
    this.llEpaperDetail = llEpaperDetail;
    this.tvEpaperDate = tvEpaperDate;
    this.tvEpaperDetail = tvEpaperDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EpaperItemBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup stores its id in id before searching, so a break at any step leaves the right id
    // behind for the error message.
    missingId: {
      id = R.id.cb_epaper;
      AppCompatCheckBox cbEpaper = ViewBindings.findChildViewById(rootView, id);
      if (cbEpaper == null) {
        break missingId;
      }

      id = R.id.iv_epaper_thumbnail;
      ImageView ivEpaperThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivEpaperThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_epaper_detail;
      // The container is looked up as a LinearLayout; a view with this id of another class fails
      // with a ClassCastException at this assignment.
      LinearLayout llEpaperDetail = ViewBindings.findChildViewById(rootView, id);
      if (llEpaperDetail == null) {
        break missingId;
      }

      id = R.id.tv_epaper_date;
      TextView tvEpaperDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperDate == null) {
        break missingId;
      }

      id = R.id.tv_epaper_detail;
      TextView tvEpaperDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperDetail == null) {
        break missingId;
      }

      // Runs only when all five lookups are non-null; the root is cast to ConstraintLayout, so the
      // layout's top view must be of that type.
      return new EpaperItemBinding((ConstraintLayout) rootView, cbEpaper, ivEpaperThumbnail,
          llEpaperDetail, tvEpaperDate, tvEpaperDetail);
    }
    // For example, if cb_epaper and iv_epaper_thumbnail are found but ll_epaper_detail is not, the
    // message names ll_epaper_detail and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
