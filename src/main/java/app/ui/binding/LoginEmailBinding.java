/*
 * Binds the activity_login_email layout: email and password inputs with their TextInputLayout
 * wrappers, a login button, a warning row, loading and error-state sub-layouts, a toolbar and a
 * version label. Calls go through inflate, which builds the root and attaches it only on request,
 * and then into bind. bind resolves seventeen children one by one and builds the object only when
 * each exists, wrapping the two sub-layouts in ProgressLayoutBinding and ErrorStateBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView boxLogin;

  @NonNull
  public final AppCompatButton btLoginEmail;

  /**
   * Comes from the view with id cl_loading, which is wrapped in its own binding rather than kept
   * as a raw view.
   */
  @NonNull
  public final ProgressLayoutBinding loading;

  /**
   * etEmail and tfEmail are found independently by their own ids; bind does not check that the
   * edit text sits inside the wrapper.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextInputLayout tfEmail;

  @NonNull
  public final TextInputLayout tfPassword;

  /**
   * Filled from the id toolbarRoot, not from an id named toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLupaSandi;

  @NonNull
  public final TextView tvVersionApp;

  @NonNull
  public final TextView tvWarning;

  /**
   * Takes eighteen references in the same order as the fields and checks none of them, so bind is
   * the path that guarantees they exist.
   */
  public LoginEmailBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView boxLogin,
      @NonNull AppCompatButton btLoginEmail, @NonNull ProgressLayoutBinding loading,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etPassword,
      @NonNull ErrorStateBinding errorState, @NonNull ImageView imgWarning,
      @NonNull ImageView ivBack, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlWarning, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextInputLayout tfEmail, @NonNull TextInputLayout tfPassword,
      @NonNull Toolbar toolbar, @NonNull TextView tvLupaSandi, @NonNull TextView tvVersionApp,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.boxLogin = boxLogin;
    this.btLoginEmail = btLoginEmail;
    this.loading = loading;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.errorState = errorState;
    this.imgWarning = imgWarning;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.rlWarning = rlWarning;
    this.snackbarContent = snackbarContent;
    this.tfEmail = tfEmail;
    this.tfPassword = tfPassword;
    this.toolbar = toolbar;
    this.tvLupaSandi = tvLupaSandi;
    this.tvVersionApp = tvVersionApp;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout params from a parent and stays detached for
    // the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params type for the root, while false keeps it detached until
    // the check below.
    View root = inflater.inflate(R.layout.activity_login_email, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginEmailBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Each step stores its id before looking it up; e.g. if et_password is absent, id stays at
    // R.id.et_password and the views from fragment_error_state onward are never looked up.
    missingId: {
      id = R.id.box_login;
      NestedScrollView boxLogin = ViewBindings.findChildViewById(rootView, id);
      if (boxLogin == null) {
        break missingId;
      }

      id = R.id.bt_login_email;
      AppCompatButton btLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btLoginEmail == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The nested bind runs right away on the found view, before the lookups that follow.
      ProgressLayoutBinding loading = ProgressLayoutBinding.bind(clLoading);

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Like cl_loading, the error state view is kept only through its ErrorStateBinding.
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.rl_warning;
      RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tf_email;
      TextInputLayout tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      id = R.id.tf_password;
      TextInputLayout tfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tfPassword == null) {
        break missingId;
      }

      // This id uses camel case, unlike most ids here, and must match the layout spelling exactly
      // or bind throws.
      id = R.id.toolbarRoot;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_lupa_sandi;
      TextView tvLupaSandi = ViewBindings.findChildViewById(rootView, id);
      if (tvLupaSandi == null) {
        break missingId;
      }

      // This id is also camel case and has no underscore, so its spelling must match the layout.
      id = R.id.tvVersionApp;
      TextView tvVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionApp == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, even when every child was found.
      return new LoginEmailBinding((ConstraintLayout) rootView, boxLogin, btLoginEmail, loading,
          etEmail, etPassword, errorState, imgWarning, ivBack, llContent, rlWarning, snackbarContent,
          tfEmail, tfPassword, toolbar, tvLupaSandi, tvVersionApp, tvWarning);
    }
    // Only the first missing id in lookup order is named, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
