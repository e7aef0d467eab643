/*
 * Holds final references to the dialog_text_size layout's apply and cancel buttons, its four size
 * radio buttons and the radio group. inflate builds the view tree and hands it to bind; bind can
 * also wrap a tree built elsewhere. Seven lookups run in a fixed order and the instance is made
 * only if all succeed; the first failure becomes a NullPointerException whose message names the
 * missing resource. Exposing both the group and each button lets a caller check or read a size
 * through either.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DialogTextSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RadioButton rbExtraLarge;

  @NonNull
  public final RadioButton rbLarge;

  @NonNull
  public final RadioButton rbMedium;

  @NonNull
  public final RadioButton rbSmall;

  /**
   * Resolved after the four radio buttons, so when a button and the group are both absent the
   * error names the button.
   */
  @NonNull
  public final RadioGroup rgTextSize;

  private DialogTextSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply,
      @NonNull Button btnCancel,
      @NonNull RadioButton rbExtraLarge,
      @NonNull RadioButton rbLarge,
      @NonNull RadioButton rbMedium,
      @NonNull RadioButton rbSmall,
      @NonNull RadioGroup rgTextSize) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.rbExtraLarge = rbExtraLarge;
    this.rbLarge = rbLarge;
    this.rbMedium = rbMedium;
    this.rbSmall = rbSmall;
    this.rgTextSize = rgTextSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTextSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; an attach request is honoured by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextSizeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup walks the children of rootView and their descendants, not rootView itself, so
    // buttons nested in rg_text_size are still found.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.rb_extra_large;
      RadioButton rbExtraLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbExtraLarge == null) {
        break missingId;
      }

      id = R.id.rb_large;
      RadioButton rbLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbLarge == null) {
        break missingId;
      }

      id = R.id.rb_medium;
      RadioButton rbMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbMedium == null) {
        break missingId;
      }

      id = R.id.rb_small;
      RadioButton rbSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSmall == null) {
        break missingId;
      }

      id = R.id.rg_text_size;
      RadioGroup rgTextSize = ViewBindings.findChildViewById(rootView, id);
      if (rgTextSize == null) {
        break missingId;
      }

      // Throws ClassCastException if the tree's root is not a ConstraintLayout.
      return new DialogTextSizeBinding((ConstraintLayout) rootView, btnApply, btnCancel, rbExtraLarge, rbLarge, rbMedium, rbSmall, rgTextSize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
