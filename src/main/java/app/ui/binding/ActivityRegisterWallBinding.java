/*
 * Gives typed access to the views of the activity_register_wall layout. Both inflate overloads end
 * in bind, which can also be called on a root that was inflated elsewhere. bind looks up each
 * required child by id in a fixed order and wraps the two included sub-layouts in their own
 * binding types. It builds the instance only when every lookup has succeeded; otherwise it throws,
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ActivityRegisterWallBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout without checking, so a root
   * of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgOverlay;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RegisterWallListBinding layoutList;

  @NonNull
  public final RegisterWallSingleBinding layoutSingle;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * Private, so instances come only from bind after every reference has passed its null check; the
   * final fields never change afterwards.
   */
  private ActivityRegisterWallBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgOverlay,
      @NonNull ImageView closeButton,
      @NonNull RegisterWallListBinding layoutList,
      @NonNull RegisterWallSingleBinding layoutSingle,
      @NonNull Button loginButton,
      @NonNull ProgressBar pbContent,
      @NonNull Button signUpButton,
      @NonNull CoordinatorLayout snackbarContent) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.closeButton = closeButton;
    this.layoutList = layoutList;
    this.layoutSingle = layoutSingle;
    this.loginButton = loginButton;
    this.pbContent = pbContent;
    this.signUpButton = signUpButton;
    this.snackbarContent = snackbarContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters; attaching by hand
    // below keeps the returned view as the layout's own root, which is what bind expects.
    View root = inflater.inflate(R.layout.activity_register_wall, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterWallBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the id that was not
    // found; if close_button is missing, bg_overlay has already been found and the message names
    // close_button.
    missingId: {
      id = R.id.bg_overlay;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
      View bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.layout_list;
      View layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }
      // The nested bind runs only on a view that was found; an exception from it stops the later
      // lookups.
      RegisterWallListBinding binding_layoutList = RegisterWallListBinding.bind(layoutList);

      id = R.id.layout_single;
      View layoutSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingle == null) {
        break missingId;
      }
      RegisterWallSingleBinding binding_layoutSingle = RegisterWallSingleBinding.bind(layoutSingle);

      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      return new ActivityRegisterWallBinding((ConstraintLayout) rootView, bgOverlay, closeButton, binding_layoutList, binding_layoutSingle, loginButton, pbContent, signUpButton, snackbarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
