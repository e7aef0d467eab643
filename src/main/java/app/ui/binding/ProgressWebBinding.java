/*
 * Wraps an existing ConstraintLayout holding an overlay image, a progress bar and a WebView into
 * typed fields. There is no inflate here, so callers supply a view inflated elsewhere and pass it
 * to bind.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ProgressWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView bgOverlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  public ProgressWebBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView bgOverlay,
      @NonNull ProgressBar progressBar, @NonNull WebView webView) {
    this.root = root;
    this.bgOverlay = bgOverlay;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProgressWebBinding bind(@NonNull View rootView) {
    int id;
    // bg_overlay, pb_content and web_view are checked in that order. The first null ends the block
    // and id keeps its value for the error message, so a missing web_view is reported only after
    // the other two were found.
    missingId: {
      id = R.id.bg_overlay;
      AppCompatImageView bgOverlay = ViewBindings.findChildViewById(rootView, R.id.bg_overlay);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.pb_content);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // Casting the root last means a wrong root type surfaces as a ClassCastException rather than
      // as the missing-view message.
      return new ProgressWebBinding((ConstraintLayout) rootView, bgOverlay, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
