/*
 * Gives typed references to the views of the fragment_side_nav layout. inflate builds the tree and
 * passes its root to bind. bind looks up thirteen required descendants one by one, then casts the
 * root to ConstraintLayout and constructs the binding. The first lookup that returns null ends
 * binding with a NullPointerException naming its id, so a finished instance has every field set.
 * Nothing here fills the RecyclerView or sets any text; the binding only holds the references.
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

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SideNavBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout, not a button class, so it is handled as a layout container.
   */
  @NonNull
  public final ConstraintLayout btnTheme;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivLogo;

  /**
   * line and line1 are matched to the separate ids line and line_1 and are typed as plain View.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  /**
   * The binding only holds this RecyclerView; its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final LinearLayout tbTheme;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvItem;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvStatus;

  /**
   * Assigns the fourteen references without checks; bind is the path that supplies only views it
   * has found.
   */
  public SideNavBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout btnTheme,
      @NonNull ConstraintLayout clHeader, @NonNull ImageView ivLogo, @NonNull View line,
      @NonNull View line1, @NonNull RecyclerView rvContent, @NonNull LinearLayout tbTheme,
      @NonNull TextView tvAlias, @NonNull TextView tvEmail, @NonNull TextView tvItem,
      @NonNull TextView tvLabel, @NonNull TextView tvLogin, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnTheme = btnTheme;
    this.clHeader = clHeader;
    this.ivLogo = ivLogo;
    this.line = line;
    this.line1 = line1;
    this.rvContent = rvContent;
    this.tbTheme = tbTheme;
    this.tvAlias = tvAlias;
    this.tvEmail = tvEmail;
    this.tvItem = tvItem;
    this.tvLabel = tvLabel;
    this.tvLogin = tvLogin;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false so the side-nav root itself is returned, using parent
   * only for layout params. When attachToParent is true, parent must be non-null for addView.
   */
  @NonNull
  public static SideNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_side_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so if a view is missing the exception comes with the root already
    // attached.
    return bind(root);
  }

  @NonNull
  public static SideNavBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id is overwritten before each lookup and a break keeps it on the failed one. Example: if
    // btnTheme, cl_header and iv_logo resolve but line does not, the message names line and the
    // later ids are never tried.
    missingId: {
      id = R.id.btnTheme;
      ConstraintLayout btnTheme = ViewBindings.findChildViewById(rootView, id);
      if (btnTheme == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tb_theme;
      LinearLayout tbTheme = ViewBindings.findChildViewById(rootView, id);
      if (tbTheme == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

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

      // The cast runs only after all thirteen lookups succeed; a root of another type throws
      // ClassCastException instead of the missing-view error.
      return new SideNavBinding((ConstraintLayout) rootView, btnTheme, clHeader, ivLogo, line, line1,
          rvContent, tbTheme, tvAlias, tvEmail, tvItem, tvLabel, tvLogin, tvStatus);
    }
    // Reached only through a break; the message names the id by its resource name, not its
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
