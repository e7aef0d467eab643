/*
 * Inflates or binds the date-picker bottom sheet layout and exposes its save button, date picker,
 * line image and title as final fields. inflate builds the view tree and then hands it to bind.
 * bind looks up each child by id in a fixed order and fails with a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DatePickerBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final DatePicker dpBirthDate;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final TextView tvTitle;

  public DatePickerBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull DatePicker dpBirthDate,
      @NonNull ImageView ivLine, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.dpBirthDate = dpBirthDate;
    this.ivLine = ivLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. Attaching is then
    // done by hand only when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_date_picker_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is reassigned before each one. With btn_save present but
    // dp_birth_date missing, the break leaves id equal to R.id.dp_birth_date, so the message names
    // that view.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.dp_birth_date;
      DatePicker dpBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (dpBirthDate == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws.
      return new DatePickerBottomSheetBinding((ConstraintLayout) rootView, btnSave, dpBirthDate,
          ivLine, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
