/*
 * Collects typed references to the dialog_font_size layout: apply and cancel buttons, four size
 * radio buttons and the radio group. inflate creates the tree and forwards it to bind, and bind
 * may also be given a tree inflated elsewhere. bind resolves all seven children in a fixed order
 * and builds the instance only when each is found, otherwise throwing a NullPointerException that
 * names the first missing id. The radio buttons and their group are separate fields, so a caller
 * can read the checked state either from the group or from each button.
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

public final class DialogFontSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RadioButton rbSizeExtraLarge;

  @NonNull
  public final RadioButton rbSizeLarge;

  @NonNull
  public final RadioButton rbSizeMedium;

  @NonNull
  public final RadioButton rbSizeSmall;

  /**
   * Looked up last in bind, after the radio buttons, so a layout missing both a button and the
   * group reports the button.
   */
  @NonNull
  public final RadioGroup rgFontSizeOption;

  private DialogFontSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnApply,
      @NonNull Button btnCancel,
      @NonNull RadioButton rbSizeExtraLarge,
      @NonNull RadioButton rbSizeLarge,
      @NonNull RadioButton rbSizeMedium,
      @NonNull RadioButton rbSizeSmall,
      @NonNull RadioGroup rgFontSizeOption) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.rbSizeExtraLarge = rbSizeExtraLarge;
    this.rbSizeLarge = rbSizeLarge;
    this.rbSizeMedium = rbSizeMedium;
    this.rbSizeSmall = rbSizeSmall;
    this.rgFontSizeOption = rgFontSizeOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root, which is what bind expects;
    // attaching, when asked for, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFontSizeBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches the descendants of rootView, so radio buttons nested
    // inside the group are found without first resolving the group.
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

      id = R.id.rb_size_extra_large;
      RadioButton rbSizeExtraLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbSizeExtraLarge == null) {
        break missingId;
      }

      id = R.id.rb_size_large;
      RadioButton rbSizeLarge = ViewBindings.findChildViewById(rootView, id);
      if (rbSizeLarge == null) {
        break missingId;
      }

      id = R.id.rb_size_medium;
      RadioButton rbSizeMedium = ViewBindings.findChildViewById(rootView, id);
      if (rbSizeMedium == null) {
        break missingId;
      }

      id = R.id.rb_size_small;
      RadioButton rbSizeSmall = ViewBindings.findChildViewById(rootView, id);
      if (rbSizeSmall == null) {
        break missingId;
      }

      id = R.id.rg_font_size_option;
      RadioGroup rgFontSizeOption = ViewBindings.findChildViewById(rootView, id);
      if (rgFontSizeOption == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root class fails here with
      // ClassCastException.
      return new DialogFontSizeBinding((ConstraintLayout) rootView, btnApply, btnCancel, rbSizeExtraLarge, rbSizeLarge, rbSizeMedium, rbSizeSmall, rgFontSizeOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
