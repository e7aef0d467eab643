/*
 * Creates or wraps the login screen layout activity_login_v2. The one-argument inflate delegates
 * to the three-argument one with no parent, which inflates the layout and passes its root to bind.
 * bind finds each required child by id in a fixed order, stopping at the first absent one, and
 * turns two included sub-layouts into nested bindings before storing everything. Because the
 * loading and error fields hold binding objects rather than views, their inner views are reached
 * through those objects.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ImageView backgroundOverlay;

  @NonNull
  public final NestedScrollView loginBox;

  @NonNull
  public final MaterialButton emailButton;

  @NonNull
  public final MaterialButton facebookButton;

  @NonNull
  public final MaterialButton googleButton;

  @NonNull
  public final CoordinatorLayout snackbarHost;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Holds the nested binding built from the cl_loading view rather than the view itself.
   */
  @NonNull
  public final ProgressLayoutBinding loadingState;

  /**
   * Holds the nested binding built from the fragment_error_state view, in the same way as
   * loadingState.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout loginWithLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView loginWithText;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView versionText;

  /**
   * Parameters follow bind's lookup order rather than the field order. The nested bindings
   * therefore sit between plain views, and backButton comes after icon.
   */
  public LoginActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundOverlay, @NonNull NestedScrollView loginBox,
      @NonNull MaterialButton emailButton, @NonNull MaterialButton facebookButton,
      @NonNull MaterialButton googleButton, @NonNull ProgressLayoutBinding loadingState,
      @NonNull ConstraintLayout loginWithLayout, @NonNull ErrorStateBinding errorState,
      @NonNull AppCompatImageView icon, @NonNull AppCompatImageView backButton,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull LinearLayout contentLayout,
      @NonNull CoordinatorLayout snackbarHost, @NonNull Toolbar toolbar,
      @NonNull TextView registerText, @NonNull TextView loginWithText,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundOverlay = backgroundOverlay;
    this.loginBox = loginBox;
    this.emailButton = emailButton;
    this.facebookButton = facebookButton;
    this.googleButton = googleButton;
    this.snackbarHost = snackbarHost;
    this.contentLayout = contentLayout;
    this.loadingState = loadingState;
    this.errorState = errorState;
    this.icon = icon;
    this.loginWithLayout = loginWithLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.toolbar = toolbar;
    this.loginWithText = loginWithText;
    this.registerText = registerText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater supplies no parent layout params, and with false nothing is
    // added, so the caller has to place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_login_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_overlay;
      ImageView backgroundOverlay = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOverlay == null) {
        break missingId;
      }

      id = R.id.box_login;
      NestedScrollView loginBox = ViewBindings.findChildViewById(rootView, id);
      if (loginBox == null) {
        break missingId;
      }

      id = R.id.bt_login_email;
      MaterialButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.bt_login_facebook;
      MaterialButton facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.bt_login_google;
      MaterialButton googleButton = ViewBindings.findChildViewById(rootView, id);
      if (googleButton == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // Typed as a plain View, because only the nested binding below reads its contents.
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // The nested bind runs right after the null check. Any exception it throws leaves this
      // method before cl_login_with and the later ids are checked, and without the missing-id
      // message built below.
      ProgressLayoutBinding binding_loadingState = ProgressLayoutBinding.bind(loadingState);

      id = R.id.cl_login_with;
      ConstraintLayout loginWithLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginWithLayout == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // As with the loading state, an exception from ErrorStateBinding.bind propagates before the
      // icon lookup runs.
      ErrorStateBinding binding_errorState = ErrorStateBinding.bind(errorState);

      // This id comes from io.evdezo.R rather than the app's R.
      id = io.evdezo.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.line_1;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.line_2;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarHost = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHost == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_daftar_gratis;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.tv_login_with;
      TextView loginWithText = ViewBindings.findChildViewById(rootView, id);
      if (loginWithText == null) {
        break missingId;
      }

      id = R.id.tvVersionApp;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every lookup and both nested binds succeed,
      // so a wrong root type surfaces last as ClassCastException.
      return new LoginActivityBinding((ConstraintLayout) rootView, backgroundOverlay, loginBox,
          emailButton, facebookButton, googleButton, binding_loadingState, loginWithLayout,
          binding_errorState, icon, backButton, firstDivider, secondDivider, contentLayout,
          snackbarHost, toolbar, registerText, loginWithText, versionText);
    }
    // Only the earliest absent id in lookup order is reported. For example, a layout lacking both
    // line_1 and tvVersionApp gives a message naming line_1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
