/*
 * Binds the email-or-phone login screen, whose root is a ConstraintLayout. inflate builds
 * activity_login_email_or_phone and passes the root to bind. bind looks up 18 child ids in a fixed
 * order and ends with a NullPointerException naming the first one it cannot find. The cl_loading
 * and fragment_error_state views are found as plain Views and handed to ProgressLayoutBinding.bind
 * and ErrorStateBinding.bind. Their inner views must therefore also satisfy those nested bind
 * methods for this bind to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class LoginEmailOrPhoneBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final NestedScrollView boxLogin;

  @NonNull public final AppCompatButton btLoginEmail;

  /**
   * This is a nested binding, not a view; clLoading.getRoot() gives the included FrameLayout.
   */
  @NonNull public final ProgressLayoutBinding clLoading;

  @NonNull public final TextInputEditText etEmail;

  /**
   * Holds the binding built from the fragment_error_state view, not the view itself.
   */
  @NonNull public final ErrorStateBinding fragmentErrorState;

  @NonNull public final ImageView imgWarning;

  @NonNull public final ImageView ivBack;

  @NonNull public final LinearLayout llContent;

  @NonNull public final RelativeLayout rlWarning;

  @NonNull public final CoordinatorLayout snackbarContent;

  @NonNull public final Spinner spinnerCountryCode;

  @NonNull public final LinearLayout tfCountryCode;

  @NonNull public final TextInputLayout tfEmail;

  @NonNull public final Toolbar toolbarRoot;

  @NonNull public final TextView tvExample;

  @NonNull public final TextView tvNoNoActive;

  @NonNull public final TextView tvVersionApp;

  @NonNull public final TextView tvWarning;

  public LoginEmailOrPhoneBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView boxLogin,
      @NonNull AppCompatButton btLoginEmail,
      @NonNull ProgressLayoutBinding clLoading,
      @NonNull TextInputEditText etEmail,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageView imgWarning,
      @NonNull ImageView ivBack,
      @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlWarning,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull Spinner spinnerCountryCode,
      @NonNull LinearLayout tfCountryCode,
      @NonNull TextInputLayout tfEmail,
      @NonNull Toolbar toolbarRoot,
      @NonNull TextView tvExample,
      @NonNull TextView tvNoNoActive,
      @NonNull TextView tvVersionApp,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.boxLogin = boxLogin;
    this.btLoginEmail = btLoginEmail;
    this.clLoading = clLoading;
    this.etEmail = etEmail;
    this.fragmentErrorState = fragmentErrorState;
    this.imgWarning = imgWarning;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.rlWarning = rlWarning;
    this.snackbarContent = snackbarContent;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tfCountryCode = tfCountryCode;
    this.tfEmail = tfEmail;
    this.toolbarRoot = toolbarRoot;
    this.tvExample = tvExample;
    this.tvNoNoActive = tvNoNoActive;
    this.tvVersionApp = tvVersionApp;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailOrPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root's layout attributes get no parent LayoutParams, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginEmailOrPhoneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, because inflate with attachToParent true would return parent
    // instead of the new root. That way bind always gets the screen's own root.
    View root = inflater.inflate(R.layout.activity_login_email_or_phone, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginEmailOrPhoneBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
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

      // Kept as a plain View because the nested bind checks its type. ProgressLayoutBinding.bind
      // casts it to FrameLayout and requires a pb_content child inside it.
      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // If pb_content is absent inside cl_loading, the NullPointerException comes from
      // ProgressLayoutBinding.bind and names pb_content. In that case et_email and every later id
      // go unchecked.
      ProgressLayoutBinding binding_clLoading = ProgressLayoutBinding.bind(clLoading);

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Whatever ErrorStateBinding.bind throws propagates from here, before img_warning
      // and the later lookups run.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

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

      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      // Only a LinearLayout or a subclass satisfies this lookup, despite the tf prefix it shares
      // with tf_email.
      id = R.id.tf_countryCode;
      LinearLayout tfCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tfCountryCode == null) {
        break missingId;
      }

      id = R.id.tf_email;
      TextInputLayout tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      // The field uses the androidx.appcompat Toolbar, so a platform android.widget.Toolbar with
      // this id fails the cast.
      id = R.id.toolbarRoot;
      Toolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.tv_example;
      TextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      id = R.id.tvNoNoActive;
      TextView tvNoNoActive = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNoActive == null) {
        break missingId;
      }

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

      // For clLoading and fragmentErrorState, the nested bindings are passed rather than the found
      // views. The root cast requires the layout's top view to be a ConstraintLayout.
      return new LoginEmailOrPhoneBinding((ConstraintLayout) rootView, boxLogin, btLoginEmail,
          binding_clLoading, etEmail, binding_fragmentErrorState, imgWarning, ivBack, llContent,
          rlWarning, snackbarContent, spinnerCountryCode, tfCountryCode, tfEmail, toolbarRoot,
          tvExample, tvNoNoActive, tvVersionApp, tvWarning);
    }
    // Reached only through break, with id holding the first absent id among the direct lookups. A
    // view missing inside cl_loading is reported by ProgressLayoutBinding.bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
