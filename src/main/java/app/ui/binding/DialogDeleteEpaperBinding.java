/*
 * Binds the dialog_delete_epaper layout to an object carrying final references to its cancel and
 * confirm buttons and its title and subtitle text views. inflate builds the view tree and hands it
 * to bind, which can also be called on a tree inflated elsewhere. bind looks up the four children
 * in a fixed order, stops at the first one missing and reports it through a NullPointerException
 * carrying the resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DialogDeleteEpaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private DialogDeleteEpaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton,
      @NonNull Button confirmButton,
      @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteEpaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the inflated root itself, which bind needs;
    // when attachToParent is true the parent must be non-null, because addView is invoked on it
    // directly.
    View root = inflater.inflate(R.layout.dialog_delete_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteEpaperBinding bind(@NonNull View rootView) {
    int id;
    // The label turns each null check into a jump past the return, with id still set to the view
    // that failed, so one message line serves all four lookups.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root of the passed tree is not a
      // ConstraintLayout.
      return new DialogDeleteEpaperBinding((ConstraintLayout) rootView, cancelButton, confirmButton, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
