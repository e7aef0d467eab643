package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * Binds an already inflated view with two included layouts. These are exposed as their own
 * bindings rather than as plain views.
 */
public final class AutoLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btLoginOthers;

  /**
   * Named spacingOthers but typed DescriptionBinding; it wraps the view found under
   * spacing_others.
   */
  @NonNull
  public final DescriptionBinding spacingOthers;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final UserInfoBinding userInfo;

  @NonNull
  public final ProgressBar userLoading;

  public AutoLoginBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btLoginOthers, @NonNull DescriptionBinding spacingOthers,
      @NonNull TextView tvSkip, @NonNull UserInfoBinding userInfo,
      @NonNull ProgressBar userLoading) {
    this.rootView = rootView;
    this.btLoginOthers = btLoginOthers;
    this.spacingOthers = spacingOthers;
    this.tvSkip = tvSkip;
    this.userInfo = userInfo;
    this.userLoading = userLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoginBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bt_login_others;
      AppCompatButton btLoginOthers = ViewBindings.findChildViewById(rootView, id);
      if (btLoginOthers == null) {
        break missingId;
      }

      id = R.id.spacing_others;
      View spacingOthers = ViewBindings.findChildViewById(rootView, id);
      if (spacingOthers == null) {
        break missingId;
      }
      // The included binding is built right after its container is found, so its checks run before
      // tv_skip and later views are looked up.
      DescriptionBinding binding_spacingOthers = DescriptionBinding.bind(spacingOthers);

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // The same applies to the user_info include: a failure inside it stops binding before
      // user_loading is checked.
      UserInfoBinding binding_userInfo = UserInfoBinding.bind(userInfo);

      id = R.id.user_loading;
      ProgressBar userLoading = ViewBindings.findChildViewById(rootView, id);
      if (userLoading == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AutoLoginBinding((LinearLayout) rootView, btLoginOthers, binding_spacingOthers,
          tvSkip, binding_userInfo, userLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
