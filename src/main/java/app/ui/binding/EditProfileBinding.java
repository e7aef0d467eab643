/*
 * Gives typed access to the views of the activity_edit_profile screen: a toolbar with back button
 * and title, first and last name fields with their input layouts, a category text, an update
 * button and a snackbar host. The one-argument inflate delegates to the three-argument one. That
 * version inflates unattached, optionally adds the view to the parent, and passes it to bind. bind
 * checks ten required ids in order and throws for the first one missing.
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

public final class EditProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton updateButton;

  /**
   * Looked up by et_firstName, while firstNameLayout comes from tf_firstName. They are separate
   * views, so each needs its own id in the layout; the last-name pair works the same way.
   */
  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView titleText;

  public EditProfileBinding(@NonNull ConstraintLayout root, @NonNull AppCompatButton updateButton,
      @NonNull TextInputEditText firstNameInput, @NonNull TextInputEditText lastNameInput,
      @NonNull ImageView backButton, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Toolbar toolbar, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextView categoryText,
      @NonNull TextView titleText) {
    this.root = root;
    this.updateButton = updateButton;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.backButton = backButton;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.categoryText = categoryText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams from the layout root's attributes.
    // Passing false keeps parent.addView from running.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for the parent's type without
    // attaching, so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten lookups follow in a fixed order; the first one returning null breaks out of the
      // labelled block with id still set to that id. For example, with iv_back missing, the three
      // earlier views are found, the search stops at iv_back and tf_firstName is never checked.
      id = R.id.btn_update;
      AppCompatButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.et_firstName;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.et_lastName;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tb_updateProfile;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tf_firstName;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.tf_lastName;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeed. The root is cast to ConstraintLayout here, so a
      // different root type raises ClassCastException instead.
      return new EditProfileBinding((ConstraintLayout) rootView, updateButton, firstNameInput,
          lastNameInput, backButton, snackbarContent, toolbar, firstNameLayout, lastNameLayout,
          categoryText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
