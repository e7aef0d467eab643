/*
 * Wraps a notification delete layout whose ConstraintLayout root must contain a close icon and a
 * delete text. bind finds both by id and builds the binding, or throws with the first id it could
 * not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DeleteNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView deleteText;

  public DeleteNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIcon, @NonNull TextView deleteText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.deleteText = deleteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The close icon is checked first, so if both views are absent the message names iv_close.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_delete_notification;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is some other view type.
      return new DeleteNotificationBinding((ConstraintLayout) rootView, closeIcon, deleteText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
