/*
 * Binds the views of the activity_backdoor layout to typed final fields so callers can reach them
 * without looking each one up. Either inflate method builds the view tree from that layout and
 * passes its root to bind. bind finds ten required children by id in a fixed order and hands them,
 * with the root cast to ConstraintLayout, to the constructor. If any lookup finds nothing, bind
 * ends with a NullPointerException naming that id, so a binding it returns has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Each field is public final and set once by the constructor; no view is looked up again after
 * bind returns.
 */
public final class ActivityBackdoorBinding implements
    ViewBinding {
  /**
   * The layout's root, also returned by getRoot; bind casts the passed view to ConstraintLayout,
   * so a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btGoto;

  @NonNull
  public final AppCompatButton btLogin;

  @NonNull
  public final TextInputEditText etGoto;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final LinearLayout llAuth;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final TextInputLayout tfGoto;

  @NonNull
  public final TextInputLayout tfPassword;

  public ActivityBackdoorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btGoto, @NonNull AppCompatButton btLogin,
      @NonNull TextInputEditText etGoto, @NonNull TextInputEditText etPassword,
      @NonNull LinearLayout llAuth, @NonNull LinearLayout llMenu, @NonNull ProgressBar pbContent,
      @NonNull RecyclerView rvItem, @NonNull TextInputLayout tfGoto,
      @NonNull TextInputLayout tfPassword) {
    this.rootView = rootView;
    this.btGoto = btGoto;
    this.btLogin = btLogin;
    this.etGoto = etGoto;
    this.etPassword = etPassword;
    this.llAuth = llAuth;
    this.llMenu = llMenu;
    this.pbContent = pbContent;
    this.rvItem = rvItem;
    this.tfGoto = tfGoto;
    this.tfPassword = tfPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackdoorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is not attached and gets no layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackdoorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here; the root is added by hand below, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_backdoor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding the fresh root can still throw if the layout lacks one of the required ids.
    return bind(root);
  }

  /**
   * Checks the ids in field order, from bt_goto to tf_password. If bt_goto is found but bt_login
   * is not, id still holds R.id.bt_login when the block is left, and the rest are never searched.
   */
  @NonNull
  public static ActivityBackdoorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bt_goto;
      AppCompatButton btGoto = ViewBindings.findChildViewById(rootView, id);
      if (btGoto == null) {
        break missingId;
      }

      id = R.id.bt_login;
      AppCompatButton btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.et_goto;
      TextInputEditText etGoto = ViewBindings.findChildViewById(rootView, id);
      if (etGoto == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ll_auth;
      LinearLayout llAuth = ViewBindings.findChildViewById(rootView, id);
      if (llAuth == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.tf_goto;
      TextInputLayout tfGoto = ViewBindings.findChildViewById(rootView, id);
      if (tfGoto == null) {
        break missingId;
      }

      id = R.id.tf_password;
      TextInputLayout tfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tfPassword == null) {
        break missingId;
      }

      // Reached only after all ten lookups have returned a view.
      return new ActivityBackdoorBinding((ConstraintLayout) rootView, btGoto, btLogin, etGoto,
          etPassword, llAuth, llMenu, pbContent, rvItem, tfGoto, tfPassword);
    }
    // getResourceName turns the stored int into its full package:type/entry name, so the message
    // names something like id/bt_login rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
