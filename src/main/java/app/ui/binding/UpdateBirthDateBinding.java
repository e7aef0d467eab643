/*
 * Binds the activity_update_birth_date layout: a ConstraintLayout root with a save button, a
 * TextInputEditText, a back icon, a CoordinatorLayout, a toolbar, a TextInputLayout and a category
 * label. inflate creates the root, optionally attaches it, and calls bind. bind looks up the seven
 * children by ID in order, stops at the first one that is missing, and otherwise passes all of
 * them, with the cast root, to the constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class UpdateBirthDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText etBirthDate;

  @NonNull
  public final ImageView ivBack;

  /**
   * Looked up under the ID snackbar_content, so the view with that ID must be a CoordinatorLayout
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * The field is named toolbar, but it is filled from the child whose ID is tb_birth_date.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Filled from the ID tf_birthDate, which mixes underscore and camel case, while the edit text
   * uses et_birth_date.
   */
  @NonNull
  public final TextInputLayout tfBirthDate;

  @NonNull
  public final TextView tvCategory;

  /**
   * Stores the references without checking them, so the argument order must match the call in
   * bind. Only the field types catch a mix-up here.
   */
  public UpdateBirthDateBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnSave,
      @NonNull TextInputEditText etBirthDate, @NonNull ImageView ivBack,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout tfBirthDate, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etBirthDate = etBirthDate;
    this.ivBack = ivBack;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.tfBirthDate = tfBirthDate;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateBirthDateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false gives a detached root with no parent-derived layout params and skips
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateBirthDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only so it can build layout params for the root. Attaching is
    // left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_birth_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so a lookup failure throws while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static UpdateBirthDateBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order is btn_save, et_birth_date, iv_back, snackbar_content, tb_birth_date,
    // tf_birthDate, tv_category. If several children are absent, the first in this order is the
    // one reported.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_birth_date;
      TextInputEditText etBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (etBirthDate == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tb_birth_date;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A failure here means the six earlier children were found, and the message will name
      // tf_birthDate.
      id = R.id.tf_birthDate;
      TextInputLayout tfBirthDate = ViewBindings.findChildViewById(rootView, id);
      if (tfBirthDate == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Reached only when all seven children exist. A root that is not a ConstraintLayout still
      // fails at this cast.
      return new UpdateBirthDateBinding((ConstraintLayout) rootView, btnSave, etBirthDate, ivBack,
          snackbarContent, toolbar, tfBirthDate, tvCategory);
    }
    // For example, if tv_category alone is missing, every earlier check passes and id ends up as
    // R.id.tv_category, which the message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
