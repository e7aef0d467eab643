/*
 * Binds an item layout made of a button, an image and a label under a ConstraintLayout root. Only
 * bind is offered, so callers inflate the layout and pass the root in. The three ids are checked
 * in the order of the fields, and the first one that cannot be found ends the search.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ItemEpaperThumbnailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btEpaperThumbnail;

  @NonNull
  public final ImageView ivEpaperThumbnail;

  @NonNull
  public final TextView tvEpaperThumbnail;

  public ItemEpaperThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btEpaperThumbnail, @NonNull ImageView ivEpaperThumbnail,
      @NonNull TextView tvEpaperThumbnail) {
    this.rootView = rootView;
    this.btEpaperThumbnail = btEpaperThumbnail;
    this.ivEpaperThumbnail = ivEpaperThumbnail;
    this.tvEpaperThumbnail = tvEpaperThumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpaperThumbnailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out reports that view. If
    // iv_epaper_thumbnail is missing, the button has already been found, but the exception names
    // the image.
    missingId: {
      id = R.id.bt_epaper_thumbnail;
      // The search covers only descendants of rootView, and a null result is the sole signal that
      // the view is missing.
      AppCompatButton btEpaperThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (btEpaperThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_epaper_thumbnail;
      ImageView ivEpaperThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivEpaperThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_epaper_thumbnail;
      TextView tvEpaperThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperThumbnail == null) {
        break missingId;
      }

      // The root is cast directly, so a layout with another root type throws ClassCastException
      // once all three views have been found.
      return new ItemEpaperThumbnailBinding((ConstraintLayout) rootView, btEpaperThumbnail,
          ivEpaperThumbnail, tvEpaperThumbnail);
    }
    // The resource name turns the stored int into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
