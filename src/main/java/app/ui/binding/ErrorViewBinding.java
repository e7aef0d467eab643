package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * There is no inflate method, so this binding is built only through bind on a view already
 * inflated elsewhere. All four children are required.
 */
public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatButton tryAgainButton;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ErrorViewBinding(@NonNull LinearLayout root, @NonNull AppCompatButton tryAgainButton,
      @NonNull ImageView contentImage, @NonNull TextView subtitle, @NonNull TextView title) {
    this.root = root;
    this.tryAgainButton = tryAgainButton;
    this.contentImage = contentImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in this order, and the first view that returns null is the one named in the
    // exception.
    missingId: {
      id = R.ViewIds.bt_tryAgain;
      AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.ViewIds.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.ViewIds.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root, and any other root type throws ClassCastException
      // instead of the missing-view error.
      return new ErrorViewBinding((LinearLayout) rootView, tryAgainButton, contentImage, subtitle,
          title);
    }
    // id holds the lookup that returned null, because every path to this line comes through a
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
