/*
 * Resolves the fragment_side_nav_drawer layout into thirteen typed child references held in final
 * fields. inflate builds the tree and always finishes through bind, which looks up each id in a
 * fixed order and constructs the binding only when all are present. No included layouts are
 * wrapped here, so every field is a view. Callers get the root through getRoot and never repeat
 * the lookups.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class FragmentSideNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnTheme;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ConstraintLayout layoutAccount;

  /**
   * Declared as plain View, so any view class at R.id.line satisfies the lookup; the same holds
   * for line1.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView rvSideNav;

  @NonNull
  public final LinearLayout tbTheme;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvThemeMode;

  /**
   * Private; the only caller is bind, which passes thirteen non-null views in field order.
   */
  private FragmentSideNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnTheme,
      @NonNull ImageView ivLogo,
      @NonNull ConstraintLayout layoutAccount,
      @NonNull View line,
      @NonNull View line1,
      @NonNull RecyclerView rvSideNav,
      @NonNull LinearLayout tbTheme,
      @NonNull TextView tvEmail,
      @NonNull TextView tvInitial,
      @NonNull TextView tvItem,
      @NonNull TextView tvLogin,
      @NonNull TextView tvStatus,
      @NonNull TextView tvThemeMode) {
    this.rootView = rootView;
    this.btnTheme = btnTheme;
    this.ivLogo = ivLogo;
    this.layoutAccount = layoutAccount;
    this.line = line;
    this.line1 = line1;
    this.rvSideNav = rvSideNav;
    this.tbTheme = tbTheme;
    this.tvEmail = tvEmail;
    this.tvInitial = tvInitial;
    this.tvItem = tvItem;
    this.tvLogin = tvLogin;
    this.tvStatus = tvStatus;
    this.tvThemeMode = tvThemeMode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSideNavBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no layout params from a parent; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSideNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the root, not the parent, comes back to pass to bind. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_side_nav_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSideNavBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up. On a break, the code after the block
    // reports exactly that id, so only the first missing view is named.
    missingId: {
      id = R.id.btn_theme;
      // The generic lookup infers ConstraintLayout here; a view of another class at this id throws
      // ClassCastException at this assignment instead of reaching the null check.
      ConstraintLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_account;
      ConstraintLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rv_side_nav;
      RecyclerView rvSideNav = ViewBindings.findChildViewById(rootView, id);
      if (rvSideNav == null) {
        break missingId;
      }

      id = R.id.tb_theme;
      LinearLayout tbTheme = ViewBindings.findChildViewById(rootView, id);
      if (tbTheme == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_initial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // For example, if only tv_login is missing, the nine lookups before it succeed, id stays
      // R.id.tv_login on break, and tv_status and tv_theme_mode are never looked up.
      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_theme_mode;
      TextView tvThemeMode = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeMode == null) {
        break missingId;
      }

      // The cast requires the drawer layout's root to be a ConstraintLayout.
      return new FragmentSideNavBinding((ConstraintLayout) rootView, btnTheme, ivLogo, layoutAccount, line, line1, rvSideNav, tbTheme, tvEmail, tvInitial, tvItem, tvLogin, tvStatus, tvThemeMode);
    }
    // getResourceName yields the full package:type/entry name, so the message can be matched to
    // the layout file directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
