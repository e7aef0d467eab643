/*
 * Wraps the dialog_check_number layout in an object holding typed references to its two buttons,
 * its close image and its two text views. Both inflate overloads end in bind, and a caller holding
 * an already inflated root can call bind directly. bind resolves every child by id and constructs
 * the instance only when all five exist; otherwise it throws a NullPointerException naming the
 * first absent id. All references are final and set once, so the object keeps no state beyond
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DialogCheckNumberBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; its type comes from the cast in bind, so the layout's root must
   * be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btAccept;

  @NonNull
  public final ImageView btClose;

  @NonNull
  public final Button btOther;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private DialogCheckNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btAccept,
      @NonNull ImageView btClose,
      @NonNull Button btOther,
      @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btAccept = btAccept;
    this.btClose = btClose;
    this.btOther = btOther;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCheckNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCheckNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the call returns the layout's own root, not the parent;
    // the parent still supplies layout parameters, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.dialog_check_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCheckNumberBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the missing view: if
    // bt_close is absent, the message names bt_close even though bt_accept was found.
    missingId: {
      id = R.id.bt_accept;
      Button btAccept = ViewBindings.findChildViewById(rootView, id);
      if (btAccept == null) {
        break missingId;
      }

      id = R.id.bt_close;
      ImageView btClose = ViewBindings.findChildViewById(rootView, id);
      if (btClose == null) {
        break missingId;
      }

      id = R.id.bt_other;
      Button btOther = ViewBindings.findChildViewById(rootView, id);
      if (btOther == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogCheckNumberBinding((ConstraintLayout) rootView, btAccept, btClose, btOther, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
