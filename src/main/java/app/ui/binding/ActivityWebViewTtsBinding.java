/*
 * Binds the text-to-speech web view layout: inflate creates the view tree, and bind resolves the
 * required children into typed fields. bind checks six IDs in order and stops at the first one
 * that is absent, reporting its resource name in a NullPointerException. The error-state area is
 * not stored as a raw view. It is wrapped by ErrorStateBinding.bind right after it is found, so
 * the field exposes that nested binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityWebViewTtsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout logoPlaceholder;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final WebView webView;

  /**
   * The constructor takes errorState before back, unlike the field order. Arguments must follow
   * this signature.
   */
  public ActivityWebViewTtsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding errorState, @NonNull ImageView back, @NonNull ImageView logo,
      @NonNull ConstraintLayout logoPlaceholder, @NonNull ProgressBar loading,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.back = back;
    this.errorState = errorState;
    this.logo = logo;
    this.logoPlaceholder = logoPlaceholder;
    this.loading = loading;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewTtsBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attach, so the caller must add the returned
    // root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewTtsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so that the inflater returns the inflated root itself. The
    // parent is still passed so the root receives layout params.
    View root = inflater.inflate(R.layout.activity_web_view_tts, parent, false);
    // A true attachToParent requires a non-null parent, which is used without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewTtsBinding bind(@NonNull View rootView) {
    int id;
    missingId:{
      // The error-state container is looked up first. If it is missing, id stays at
      // fragment_error_state, and no other lookup or nested bind runs.
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The nested binding is created as soon as its root is found, before the remaining lookups.
      // Any failure inside ErrorStateBinding.bind therefore surfaces before the back, logo and
      // other views are checked.
      ErrorStateBinding errorStateBinding = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ll_logo_placeholder;
      ConstraintLayout logoPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (logoPlaceholder == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.wv_contents;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The root is cast to ConstraintLayout
      // here, so a different root type fails with a ClassCastException.
      return new ActivityWebViewTtsBinding((ConstraintLayout) rootView, errorStateBinding, back,
          logo, logoPlaceholder, loading, webView);
    }
    // Only a break reaches this line. id names the first absent view, converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
