/*
 * Gives typed access to the two buttons, the warning box, its icon and three text views of the
 * dialog_confirmation layout. The inflate overloads inflate the layout and hand the root to bind,
 * and bind can also be called directly on a root inflated elsewhere. bind checks the ids one by
 * one in a fixed order and builds the binding only if all seven are found, or throws naming the
 * first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogConfirmationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btAccept;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final ConstraintLayout clLogoutWarningBox;

  @NonNull
  public final ImageView ivLogoutWarningIcon;

  @NonNull
  public final TextView tvDeleteDataContent;

  @NonNull
  public final TextView tvDeleteDataTitle;

  @NonNull
  public final TextView tvLogoutWarningText;

  /**
   * Assigns the fields with no lookups or checks; bind is the normal way to get an instance whose
   * references all came from the layout.
   */
  public DialogConfirmationBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btAccept, @NonNull AppCompatButton btCancel,
      @NonNull ConstraintLayout clLogoutWarningBox, @NonNull ImageView ivLogoutWarningIcon,
      @NonNull TextView tvDeleteDataContent, @NonNull TextView tvDeleteDataTitle,
      @NonNull TextView tvLogoutWarningText) {
    this.root = root;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.clLogoutWarningBox = clLogoutWarningBox;
    this.ivLogoutWarningIcon = ivLogoutWarningIcon;
    this.tvDeleteDataContent = tvDeleteDataContent;
    this.tvDeleteDataTitle = tvDeleteDataTitle;
    this.tvLogoutWarningText = tvLogoutWarningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root comes back standalone without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done separately below, which requires a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.dialog_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding bind(@NonNull View rootView) {

    int id;
    // id is overwritten before each lookup, so after any break it names the view that could not be
    // found.
    missingId: {
      id = R.id.bt_accept;
      // The generic lookup is cast to the declared variable type here, so a view with this id but
      // a different class fails with a ClassCastException rather than a null.
      AppCompatButton btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.cl_logout_warning_box;
      ConstraintLayout clLogoutWarningBox = ViewBindings.findChildViewById(rootView, id);
      if (clLogoutWarningBox == null) {
        break missingId;
      }

      id = R.id.iv_logout_warning_icon;
      ImageView ivLogoutWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLogoutWarningIcon == null) {
        break missingId;
      }

      id = R.id.tv_delete_data_content;
      TextView tvDeleteDataContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDataContent == null) {
        break missingId;
      }

      id = R.id.tv_delete_data_title;
      TextView tvDeleteDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_logout_warning_text;
      TextView tvLogoutWarningText = ViewBindings.findChildViewById(rootView, id);
      if (tvLogoutWarningText == null) {
        break missingId;
      }

      // Reached only after all seven lookups have succeeded; the root itself must be a
      // ConstraintLayout for the cast to work.
      return new DialogConfirmationBinding((ConstraintLayout) rootView, btAccept, btCancel,
          clLogoutWarningBox, ivLogoutWarningIcon, tvDeleteDataContent, tvDeleteDataTitle,
          tvLogoutWarningText);
    }
    // For example, a layout missing only tv_logout_warning_text passes the first six checks, and
    // the message then reports that last id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
