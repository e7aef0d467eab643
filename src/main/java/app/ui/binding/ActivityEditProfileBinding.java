/*
 * Holds typed references to the edit_profile layout: a ConstraintLayout root with a back image, a
 * save button, two name fields, their TextInputLayout wrappers and a CoordinatorLayout. inflate
 * builds the root and hands it to bind. bind resolves the seven children in a fixed order and
 * throws on the first one not found. The edit fields and their wrapping layouts are held
 * separately, so text can be read from one and error or hint state set on the other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  /**
   * Private, so instances come only from bind once all seven views are present.
   */
  private ActivityEditProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack,
      @NonNull Button btnSave,
      @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextInputLayout tilFirstName,
      @NonNull TextInputLayout tilLastName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.snackbarContent = snackbarContent;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, parent only supplies layout params to the root. The view is added
    // by hand when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the child that failed.
    int id;
    // Every lookup must succeed to reach the return. The first null breaks out to the throw, and
    // later lookups are skipped.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      // Kept as its own field so callers have a CoordinatorLayout available, for example to anchor
      // a Snackbar.
      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.til_first_name;
      TextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      TextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a different root type makes this throw.
      return new ActivityEditProfileBinding((ConstraintLayout) rootView, btnBack, btnSave, etFirstName, etLastName, snackbarContent, tilFirstName, tilLastName);
    }
    // getResourceName gives the missing view's resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
