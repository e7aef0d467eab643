/*
 * Binds an already inflated account row. bind looks up eight required children of the root by
 * resource id, in a fixed order, and passes them with the root to the constructor, which only
 * stores them in public final fields. The root must be a ConstraintLayout, and it is stored twice:
 * once as rootView and again as contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AccountRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView accountIcon;

  @NonNull
  public final TextView accountSubtitle;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final RelativeLayout accountLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View headerLine;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final View statusDot;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Parameters follow the order in which bind finds the views, not the order of the fields, and
   * contentLayout is expected to be the same object as rootView.
   */
  public AccountRowBinding(@NonNull ConstraintLayout rootView, @NonNull View statusDot,
      @NonNull ImageView accountIcon, @NonNull ImageView lockIcon, @NonNull View headerLine,
      @NonNull ConstraintLayout contentLayout, @NonNull RelativeLayout accountLayout,
      @NonNull LinearLayout titleLayout, @NonNull TextView accountSubtitle,
      @NonNull TextView accountTitle) {
    this.rootView = rootView;
    this.accountIcon = accountIcon;
    this.accountSubtitle = accountSubtitle;
    this.accountTitle = accountTitle;
    this.accountLayout = accountLayout;
    this.contentLayout = contentLayout;
    this.headerLine = headerLine;
    this.lockIcon = lockIcon;
    this.statusDot = statusDot;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountRowBinding bind(@NonNull View rootView) {
    // Holds the id being searched. When a lookup fails, it still holds that id as control leaves
    // the labeled block, so the error names the first absent view in lookup order. For example, if
    // both tv_akun_subtitle and tv_akun_title are absent, only tv_akun_subtitle is reported.
    int id;
    missingId: {
      id = R.id.dot_status;
      View statusDot = ViewBindings.findChildViewById(rootView, id);
      if (statusDot == null) {
        break missingId;
      }

      id = R.id.ic_akun;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.ic_lock_content;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.line_header;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      // No lookup happens here because the content layout is the root itself. The cast throws
      // ClassCastException for a root of another type, before the remaining ids are checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.rl_akun;
      RelativeLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.tv_akun_subtitle;
      TextView accountSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_akun_title;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      return new AccountRowBinding((ConstraintLayout) rootView, statusDot, accountIcon, lockIcon,
          headerLine, contentLayout, accountLayout, titleLayout, accountSubtitle, accountTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
