/*
 * Binds the login_sso layout: a ConstraintLayout root with login buttons, a back icon, a register
 * row, a greeting text and a CoordinatorLayout. Two of its fields are nested bindings for included
 * views, built by LoadingStateBinding.bind and ErrorStateBinding.bind. Both inflate overloads end
 * in bind, which resolves the ids in a fixed order and stops at the first one that is absent. A
 * binding is constructed only when every view has been found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class LoginSsoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgOverlay;

  @NonNull
  public final LinearLayout boxLogin;

  @NonNull
  public final Button btLoginFacebook;

  @NonNull
  public final Button btLoginGoogle;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnRegister;

  /**
   * This field holds a nested binding rather than a view; the included view found at cl_loading is
   * reached through its getRoot.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  /**
   * Nested binding built from the view found at fragment_error_state, so callers reach the error
   * layout through this object.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvSsoLoginHello;

  private LoginSsoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgOverlay,
      @NonNull LinearLayout boxLogin,
      @NonNull Button btLoginFacebook,
      @NonNull Button btLoginGoogle,
      @NonNull ImageView btnBack,
      @NonNull Button btnRegister,
      @NonNull LoadingStateBinding clLoading,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull LinearLayout llRegister,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView tvSsoLoginHello) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.boxLogin = boxLogin;
    this.btLoginFacebook = btLoginFacebook;
    this.btLoginGoogle = btLoginGoogle;
    this.btnBack = btnBack;
    this.btnRegister = btnRegister;
    this.clLoading = clLoading;
    this.fragmentErrorState = fragmentErrorState;
    this.llRegister = llRegister;
    this.snackbarContent = snackbarContent;
    this.tvSsoLoginHello = tvSsoLoginHello;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done explicitly below, before bind
    // runs.
    View root = inflater.inflate(R.layout.login_sso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSsoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first absent id. For example, with
    // bg_overlay and box_login present but bt_login_facebook absent, id stays
    // R.id.bt_login_facebook and no later view is searched.
    missingId: {
      id = R.id.bg_overlay;
      ImageView bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.box_login;
      LinearLayout boxLogin = ViewBindings.findChildViewById(rootView, id);
      if (boxLogin == null) {
        break missingId;
      }

      id = R.id.bt_login_facebook;
      Button btLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btLoginFacebook == null) {
        break missingId;
      }

      id = R.id.bt_login_google;
      Button btLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btLoginGoogle == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // The view is found as a plain View because LoadingStateBinding.bind on the next line wraps
      // it and casts it to FrameLayout.
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // If this nested bind throws, the exception leaves this method directly, and ll_register and
      // the ids after it are never searched.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_sso_login_hello;
      TextView tvSsoLoginHello = ViewBindings.findChildViewById(rootView, id);
      if (tvSsoLoginHello == null) {
        break missingId;
      }

      // This line is reached only when all eleven lookups succeed. The cast requires the layout
      // root to be a ConstraintLayout.
      return new LoginSsoBinding((ConstraintLayout) rootView, bgOverlay, boxLogin, btLoginFacebook, btLoginGoogle, btnBack, btnRegister, binding_clLoading, binding_fragmentErrorState, llRegister, snackbarContent, tvSsoLoginHello);
    }
    // The numeric id left by the break is turned into its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
