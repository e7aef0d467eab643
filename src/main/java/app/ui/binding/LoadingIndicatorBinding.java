/*
 * Exposes the image and progress indicator of a loading layout whose root is a LinearLayout. The
 * caller inflates the layout and passes its root to bind, which finds both views and builds the
 * binding, or throws a NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class LoadingIndicatorBinding implements
    ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the view with id imageView; the field name does not follow that id.
   */
  @NonNull
  public final AppCompatImageView image;

  /**
   * Filled from the view with id progressBar, and typed as the Material LinearProgressIndicator.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  public LoadingIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView image, @NonNull LinearProgressIndicator progress) {
    this.rootView = rootView;
    this.image = image;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The image is checked before the progress indicator, so when both are absent the error names
   * imageView.
   */
  @NonNull
  public static LoadingIndicatorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise ClassCastException.
      return new LoadingIndicatorBinding((LinearLayout) rootView, image, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
