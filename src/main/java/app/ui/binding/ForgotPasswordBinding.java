/*
 * Binds the activity_forgot_password layout: a ConstraintLayout root holding three image views, a
 * toolbar and a WebView. A caller can use the one-argument inflate for a detached root, or the
 * three-argument inflate, which can also attach the root to a parent. Both paths end in bind. bind
 * resolves all five children by ID and passes them, with the cast root, to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ForgotPasswordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDots;

  @NonNull
  public final ImageView ivShare;

  /**
   * The field is named toolbar, but bind fills it from the child whose ID is signUpToolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView wvForgotPassword;

  public ForgotPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivDots, @NonNull ImageView ivShare, @NonNull Toolbar toolbar,
      @NonNull WebView wvForgotPassword) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivDots = ivDots;
    this.ivShare = ivShare;
    this.toolbar = toolbar;
    this.wvForgotPassword = wvForgotPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false inflates a root that has no parent, so the three-argument overload
    // skips addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent so it can build layout params for the root, but it never
    // attaches the view itself. Attaching happens below, only when requested, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a lookup fails the exception is thrown while the root
    // is already added to parent.
    return bind(root);
  }

  @NonNull
  public static ForgotPasswordBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order is iv_close, iv_dots, iv_share, signUpToolbar, wv_forgot_password. When
    // several children are missing, this order decides which ID the exception names.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_dots;
      ImageView ivDots = ViewBindings.findChildViewById(rootView, id);
      if (ivDots == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.signUpToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wv_forgot_password;
      WebView wvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (wvForgotPassword == null) {
        break missingId;
      }

      // The ConstraintLayout cast is the last step that can fail. A root of the wrong type throws
      // ClassCastException only after all five children were found.
      return new ForgotPasswordBinding((ConstraintLayout) rootView, ivClose, ivDots, ivShare,
          toolbar, wvForgotPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
