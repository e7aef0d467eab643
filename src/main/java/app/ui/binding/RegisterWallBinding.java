/*
 * Binds the register_wall layout: a ConstraintLayout root with a close icon, login and sign-up
 * buttons, and two included layouts. The included layouts are wrapped by
 * RegisterWallContentBinding.bind and RegisterWallDetailBinding.bind. Both inflate overloads end
 * in bind, which resolves the three direct views first and then each included view with its nested
 * bind. The outer binding is built only when everything resolves, so a failure anywhere in that
 * sequence throws before any binding exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RegisterWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignUp;

  /**
   * This field is a nested binding, not a view. Its root is the view found at
   * layout_register_wall, which must be a ConstraintLayout.
   */
  @NonNull
  public final RegisterWallContentBinding layoutRegisterWall;

  /**
   * Nested binding whose own bind looks up rv_content and tv_content_detail inside the included
   * view, not in this root.
   */
  @NonNull
  public final RegisterWallDetailBinding layoutRegisterWallDetail;

  private RegisterWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull Button btnLogin,
      @NonNull Button btnSignUp,
      @NonNull RegisterWallContentBinding layoutRegisterWall,
      @NonNull RegisterWallDetailBinding layoutRegisterWallDetail) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.layoutRegisterWall = layoutRegisterWall;
    this.layoutRegisterWallDetail = layoutRegisterWallDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens in the addView below when
    // requested.
    View root = inflater.inflate(R.layout.register_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterWallBinding bind(@NonNull View rootView) {
    int id;
    // The order is btn_close, btn_login, btn_sign_up, then the two included layouts. If btn_login
    // is absent, the message names btn_login and nothing after it is searched.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.layout_register_wall;
      View layoutRegisterWall = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterWall == null) {
        break missingId;
      }
      // RegisterWallContentBinding.bind casts the found view, so a non-ConstraintLayout here
      // throws ClassCastException rather than the missing-id exception.
      RegisterWallContentBinding binding_layoutRegisterWall = RegisterWallContentBinding.bind(layoutRegisterWall);

      id = R.id.layout_register_wall_detail;
      View layoutRegisterWallDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutRegisterWallDetail == null) {
        break missingId;
      }
      // A missing rv_content or tv_content_detail throws from inside this nested call and names
      // that inner id. That happens after the content layout has already been wrapped.
      RegisterWallDetailBinding binding_layoutRegisterWallDetail = RegisterWallDetailBinding.bind(layoutRegisterWallDetail);

      // This line is reached only when the three direct views and both nested bindings exist. The
      // cast requires a ConstraintLayout root.
      return new RegisterWallBinding((ConstraintLayout) rootView, btnClose, btnLogin, btnSignUp, binding_layoutRegisterWall, binding_layoutRegisterWallDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
