/*
 * Holds typed references into a web view screen under a ConstraintLayout root: back and share
 * icons, a loading spinner, a toolbar, a title and the WebView showing the contents. The no-parent
 * inflate delegates with a null parent and no attaching. The full inflate builds the tree and
 * calls bind, which looks up six ids in order and throws a NullPointerException naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class WebViewActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Toolbar signUpToolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvContents;

  public WebViewActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivShare, @NonNull ProgressBar pbLoading,
      @NonNull Toolbar signUpToolbar, @NonNull TextView tvTitle, @NonNull WebView wvContents) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivShare = ivShare;
    this.pbLoading = pbLoading;
    this.signUpToolbar = signUpToolbar;
    this.tvTitle = tvTitle;
    this.wvContents = wvContents;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With attachToParent false, the null parent is only passed to the inflater and never to
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the tree detached while parent supplies layout params; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. If iv_back and iv_share exist but pb_loading does not, the
    // break leaves id at R.id.pb_loading for the message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The reference uses R.id.signUpToolbar as spelled in the layout. Renaming that id
      // requires changing this lookup too.
      id = R.id.signUpToolbar;
      Toolbar signUpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpToolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_contents;
      // The WebView is last in the lookup order, so it is reported as missing only when all five
      // earlier views were found.
      WebView wvContents = ViewBindings.findChildViewById(rootView, id);
      if (wvContents == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after every lookup succeeds; another root type throws
      // ClassCastException.
      return new WebViewActivityBinding((ConstraintLayout) rootView, ivBack, ivShare, pbLoading,
          signUpToolbar, tvTitle, wvContents);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
