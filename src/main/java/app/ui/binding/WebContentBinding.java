/*
 * Wraps a layout whose root is a LinearLayout holding one WebView. It offers only bind, so the
 * caller inflates the view elsewhere and passes its root in. bind searches the root's children and
 * their descendants for wv_content and throws with that id's resource name if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class WebContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView wvContent;

  public WebContentBinding(@NonNull LinearLayout rootView, @NonNull WebView wvContent) {
    this.rootView = rootView;
    this.wvContent = wvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebContentBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      id = R.id.wv_content;
      // The root itself is not searched, only what lies beneath it.
      WebView wvContent = ViewBindings.findChildViewById(rootView, id);
      if (wvContent == null) {
        break missingId;
      }

      // The cast follows the lookup, so a root of the wrong type shows up as ClassCastException
      // only when the WebView is found.
      return new WebContentBinding((LinearLayout) rootView, wvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
