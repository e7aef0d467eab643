/*
 * Wraps the item_auto_login_paywall layout so callers reach its views through typed fields instead
 * of repeated lookups. inflate builds the view tree and hands it to bind. bind resolves each
 * required child by id and binds the user_info child through UserInfoBinding. It then returns a
 * fully populated instance, or throws a NullPointerException naming the first id it could not
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class AutoLoginPaywallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Holds the same object as root: bind casts rootView for both fields, so no separate child is
   * looked up for it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView helpDeskText;

  @NonNull
  public final TextView loginDescText;

  @NonNull
  public final TextView loginTitleText;

  @NonNull
  public final UserInfoBinding userInfo;

  @NonNull
  public final ProgressBar userLoadingBar;

  public AutoLoginPaywallBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView helpDeskText,
      @NonNull TextView loginDescText, @NonNull TextView loginTitleText,
      @NonNull UserInfoBinding userInfo, @NonNull ProgressBar userLoadingBar) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.helpDeskText = helpDeskText;
    this.loginDescText = loginDescText;
    this.loginTitleText = loginTitleText;
    this.userInfo = userInfo;
    this.userLoadingBar = userLoadingBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AutoLoginPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the returned view is the layout root rather than the
    // parent. Adding it by hand afterwards means a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_auto_login_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoginPaywallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tv_help_desk;
      TextView helpDeskText = ViewBindings.findChildViewById(rootView, id);
      if (helpDeskText == null) {
        break missingId;
      }

      id = R.id.tv_login_desc;
      TextView loginDescText = ViewBindings.findChildViewById(rootView, id);
      if (loginDescText == null) {
        break missingId;
      }

      id = R.id.tv_login_title;
      TextView loginTitleText = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleText == null) {
        break missingId;
      }

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      // The found view is passed to UserInfoBinding.bind, and the resulting nested binding is what
      // gets stored, not the raw view.
      UserInfoBinding binding_userInfo = UserInfoBinding.bind(userInfo);

      id = R.id.user_loading;
      ProgressBar userLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (userLoadingBar == null) {
        break missingId;
      }

      return new AutoLoginPaywallBinding((ConstraintLayout) rootView, contentLayout, helpDeskText,
          loginDescText, loginTitleText, binding_userInfo, userLoadingBar);
    }
    // id still holds the last id assigned before the break, which is the first missing one in
    // lookup order. For example, if both tv_login_desc and user_loading are absent, only
    // tv_login_desc is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
