/*
 * Wraps an inflated error view that offers a retry button and must have a LinearLayout root. bind
 * finds five required children by id in order and passes them to the constructor. The first id
 * that cannot be found is turned into its resource name and reported in a NullPointerException,
 * and no binding is returned.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TryAgainErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton tryAgainButton;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public TryAgainErrorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton tryAgainButton, @NonNull ImageView contentImage,
      @NonNull TextView codeText, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.tryAgainButton = tryAgainButton;
    this.contentImage = contentImage;
    this.codeText = codeText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TryAgainErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The retry button is looked up first, so its absence is reported even if every other child
      // is also absent.
      id = R.id.bt_tryAgain;
      AppCompatButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast expects a LinearLayout, unlike the ConstraintLayout roots of most other bindings
      // here, and any other root type throws ClassCastException.
      return new TryAgainErrorBinding((LinearLayout) rootView, tryAgainButton, contentImage,
          codeText, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is signalled as a NullPointerException even though nothing was dereferenced, so
    // callers that catch it see the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
