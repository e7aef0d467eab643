/*
 * Holds typed references to the views of the subscribed_login layout, so callers reach them
 * without looking up ids. inflate creates the view tree and hands its root to bind. bind finds
 * each required child by id, wraps the loading and error-state includes in their own bindings, and
 * builds the instance through the private constructor. The first id it cannot find stops the
 * lookup and throws. getRoot gives back the tree's root, which bind requires to be a
 * ConstraintLayout.
 */
package id.kompas.app.view.ui.login;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ErrorStateBinding;
import app.ui.binding.LoadingStateBinding;

import id.kompas.app.R;

public final class SubscribedLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgOverlay;

  @NonNull
  public final NestedScrollView boxSubscribedLogin;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnFacebook;

  @NonNull
  public final Button btnGoogle;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignUp;

  /**
   * A binding of the included loading layout rather than a plain view.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private, so bind is the only way to create one and every field is set from a completed lookup.
   */
  private SubscribedLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgOverlay,
      @NonNull NestedScrollView boxSubscribedLogin,
      @NonNull ImageView btnClose,
      @NonNull Button btnFacebook,
      @NonNull Button btnGoogle,
      @NonNull Button btnLogin,
      @NonNull Button btnSignUp,
      @NonNull LoadingStateBinding clLoading,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.boxSubscribedLogin = boxSubscribedLogin;
    this.btnClose = btnClose;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.clLoading = clLoading;
    this.fragmentErrorState = fragmentErrorState;
    this.snackbarContent = snackbarContent;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscribedLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout attributes from the XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscribedLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching still gives the root layout parameters from
    // that parent. Attaching happens next, and asking for it with a null parent fails at addView.
    View root = inflater.inflate(R.layout.subscribed_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscribedLoginBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that is missing.
    int id;
    // Each lookup breaks out of this block when its view is absent; only a full set of views
    // reaches the return inside it.
    missingId: {
      id = R.id.bg_overlay;
      // Searches the whole subtree under rootView, so a view nested in another group is still
      // found.
      ImageView bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.box_subscribed_login;
      NestedScrollView boxSubscribedLogin = ViewBindings.findChildViewById(rootView, id);
      if (boxSubscribedLogin == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_facebook;
      Button btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btn_google;
      Button btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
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

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // Wrapped at once, so the field holds the include's binding rather than the view found by
      // id.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a ConstraintLayout.
      return new SubscribedLoginBinding((ConstraintLayout) rootView, bgOverlay, boxSubscribedLogin, btnClose, btnFacebook, btnGoogle, btnLogin, btnSignUp, binding_clLoading, binding_fragmentErrorState, snackbarContent, tvMessage);
    }
    // Reached only through a break; the resource name of the failing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
