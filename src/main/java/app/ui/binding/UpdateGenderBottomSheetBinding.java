/*
 * Binds the gender-update bottom sheet layout to typed fields. The three-argument inflate creates
 * the tree and hands its root to bind. bind finds six required children in order and returns a
 * holder whose fields are final, or throws naming the first id it could not find. The two radio
 * buttons and their RadioGroup are kept as separate fields, so callers can read the group's
 * checked id or test each button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class UpdateGenderBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  @NonNull
  public final RadioGroup rgGender;

  @NonNull
  public final TextView tvTitleTheme;

  /**
   * The constructor stores what it is given without checking it; bind is where the presence of
   * each view is enforced.
   */
  public UpdateGenderBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ImageView ivLine, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull RadioGroup rgGender, @NonNull TextView tvTitleTheme) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivLine = ivLine;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.rgGender = rgGender;
    this.tvTitleTheme = tvTitleTheme;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it. The
   * inflate call itself always passes false, so the root is attached at most once.
   */
  @NonNull
  public static UpdateGenderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_update_gender_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateGenderBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If rb_male is missing, for instance, then btn_save, iv_line and rb_female were found and id
    // holds rb_male when the block is left. In that case rg_gender and tv_titleTheme are never
    // checked.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = ViewBindings.findChildViewById(rootView, id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.rg_gender;
      RadioGroup rgGender = ViewBindings.findChildViewById(rootView, id);
      if (rgGender == null) {
        break missingId;
      }

      id = R.id.tv_titleTheme;
      TextView tvTitleTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTheme == null) {
        break missingId;
      }

      return new UpdateGenderBottomSheetBinding((ConstraintLayout) rootView, btnSave, ivLine,
          rbFemale, rbMale, rgGender, tvTitleTheme);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
