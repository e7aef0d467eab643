/*
 * Binds the dialog_confirmation_close_button layout. bind finds its five required children by id
 * and holds them as final fields alongside a ConstraintLayout root. Both inflate overloads build
 * the tree and pass it to bind. A missing id raises a NullPointerException naming it, so any
 * returned instance has every reference set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DialogConfirmationBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btAccept;

  @NonNull
  public final AppCompatButton btCancel;

  @NonNull
  public final ImageButton btClose;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor stores the views as given, without null checks. Callers other than bind must
   * supply non-null views themselves.
   */
  public DialogConfirmationBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btAccept, @NonNull AppCompatButton btCancel,
      @NonNull ImageButton btClose, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btCancel = btCancel;
    this.btClose = btClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmationBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not generated from a container, and the view
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmationBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. When attachToParent is true, the addView below does it,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_confirmation_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmationBinding2 bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it holding the first
    // id that was not found.
    missingId: {
      id = R.id.bt_accept;
      AppCompatButton btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_cancel;
      AppCompatButton btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_close;
      ImageButton btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast requires the dialog's top view to be
      // a ConstraintLayout.
      return new DialogConfirmationBinding2((ConstraintLayout) rootView, btAccept, btCancel,
          btClose, tvContent, tvTitle);
    }
    // The numeric id is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
