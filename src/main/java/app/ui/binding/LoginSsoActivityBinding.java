/*
 * Gives a login screen its views in one object: a background overlay, a login box with three login
 * buttons, back and profile images, a register row, a snackbar host, a toolbar and three texts,
 * plus loading and error sections wrapped in their own bindings. The one-argument inflate
 * delegates to the three-argument one, which inflates R.layout.activity_login_ssoactivity and
 * passes the root to bind. bind resolves fifteen ids in a fixed order and either returns a
 * complete binding or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;

/**
 * Fields, constructor parameters, lookups in bind and the final constructor call all follow the
 * same order. A new view needs an entry in each of the four, or the arguments no longer line up.
 */
public final class LoginSsoActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgOverlay;

  @NonNull
  public final LinearLayoutCompat boxLogin;

  @NonNull
  public final AppCompatButton btLoginEmail;

  @NonNull
  public final MaterialButton btLoginFacebook;

  @NonNull
  public final MaterialButton btLoginGoogle;

  /**
   * Built by LoadingStateBinding.bind from the view with id R.id.cl_loading, so the loading
   * section's children are reached through this object rather than as separate fields.
   */
  @NonNull
  public final LoadingStateBinding loadingState;

  /**
   * Comes from the view with id R.id.fragment_error_state; the recommendation screen's binding
   * uses the same id and the same wrapper type.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final LinearLayout registerLayout;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * Looked up with R.id.toolbarRoot; if the layout renames that id, bind fails at runtime with the
   * missing-view exception rather than at build time.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView backRegisterText;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public LoginSsoActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgOverlay, @NonNull LinearLayoutCompat boxLogin,
      @NonNull AppCompatButton btLoginEmail, @NonNull MaterialButton btLoginFacebook,
      @NonNull MaterialButton btLoginGoogle, @NonNull LoadingStateBinding loadingState,
      @NonNull ErrorStateBinding errorState, @NonNull ImageView backButton,
      @NonNull ImageView profileImage, @NonNull LinearLayout registerLayout,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar toolbar,
      @NonNull TextView backRegisterText, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.boxLogin = boxLogin;
    this.btLoginEmail = btLoginEmail;
    this.btLoginFacebook = btLoginFacebook;
    this.btLoginGoogle = btLoginGoogle;
    this.loadingState = loadingState;
    this.errorState = errorState;
    this.backButton = backButton;
    this.profileImage = profileImage;
    this.registerLayout = registerLayout;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.backRegisterText = backRegisterText;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSsoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached, so no parent-derived layout params
    // are created for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSsoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the view is added afterwards,
    // so the inflated root is what reaches bind.
    View root = inflater.inflate(R.layout.activity_login_ssoactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSsoActivityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.bg_overlay;
      ImageView bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.box_login;
      LinearLayoutCompat boxLogin = ViewBindings.findChildViewById(rootView, id);
      if (boxLogin == null) {
        break missingId;
      }

      id = R.id.bt_login_email;
      AppCompatButton btLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btLoginEmail == null) {
        break missingId;
      }

      id = R.id.bt_login_facebook;
      MaterialButton btLoginFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btLoginFacebook == null) {
        break missingId;
      }

      id = R.id.bt_login_google;
      MaterialButton btLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btLoginGoogle == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before the remaining lookups; if it
      // throws, the ids after R.id.cl_loading are never checked.
      LoadingStateBinding loadingState = LoadingStateBinding.bind(clLoading);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout registerLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_back_register;
      TextView backRegisterText = ViewBindings.findChildViewById(rootView, id);
      if (backRegisterText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached after all fifteen lookups succeed; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new LoginSsoActivityBinding((ConstraintLayout) rootView, bgOverlay, boxLogin,
          btLoginEmail, btLoginFacebook, btLoginGoogle, loadingState, errorState, backButton,
          profileImage, registerLayout, snackbarContent, toolbar, backRegisterText, subtitle, title);
    }
    // Only the first missing view is named. For example, if both R.id.iv_back and R.id.tv_title
    // are absent, the message names iv_back, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
