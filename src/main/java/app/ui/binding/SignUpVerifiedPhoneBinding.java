/*
 * Binds a sign-up screen to typed fields: name and email inputs with their text-field wrappers, a
 * terms checkbox with its texts, a sign-up button and a snackbar host. inflate creates the tree
 * from the layout resource and passes its root to bind. bind runs seventeen lookups in order and
 * returns the holder, or throws with the name of the first missing id. Two of the found views are
 * wrapped in nested bindings, ProgressLayoutBinding and ErrorStateBinding, and only those bindings
 * are stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class SignUpVerifiedPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatCheckBox cbTnc;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Built from the view with id cl_loading; that view itself is not kept as a field.
   */
  @NonNull
  public final ProgressLayoutBinding loadingState;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  /**
   * Built by ErrorStateBinding.bind from the view with id fragment_error_state. As with
   * loadingState, only the nested binding is kept.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ConstraintLayout rlFixedButton;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextInputLayout tfEmail;

  @NonNull
  public final TextInputLayout tfFirstName;

  @NonNull
  public final TextInputLayout tfLastName;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSyaratKetentuan;

  @NonNull
  public final TextView tvSyaratKetentuanError;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor stores the views as given, without checks. bind is the path that verifies each
   * one exists.
   */
  public SignUpVerifiedPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnSignUp, @NonNull AppCompatCheckBox cbTnc,
      @NonNull ConstraintLayout content, @NonNull ProgressLayoutBinding loadingState,
      @NonNull TextInputEditText etEmail, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull ErrorStateBinding errorState,
      @NonNull ConstraintLayout rlFixedButton, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextInputLayout tfEmail, @NonNull TextInputLayout tfFirstName,
      @NonNull TextInputLayout tfLastName, @NonNull TextView tvSubtitle,
      @NonNull TextView tvSyaratKetentuan, @NonNull TextView tvSyaratKetentuanError,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSignUp = btnSignUp;
    this.cbTnc = cbTnc;
    this.content = content;
    this.loadingState = loadingState;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.errorState = errorState;
    this.rlFixedButton = rlFixedButton;
    this.snackbarContent = snackbarContent;
    this.tfEmail = tfEmail;
    this.tfFirstName = tfFirstName;
    this.tfLastName = tfLastName;
    this.tvSubtitle = tvSubtitle;
    this.tvSyaratKetentuan = tvSyaratKetentuan;
    this.tvSyaratKetentuanError = tvSyaratKetentuanError;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment, so the root gets no layout params
   * from a parent.
   */
  @NonNull
  public static SignUpVerifiedPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calling this with attachToParent true and a null parent fails at addView, so pass a parent
   * whenever attaching.
   */
  @NonNull
  public static SignUpVerifiedPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here defers attachment to the addView call, so the root is attached once.
    View root = inflater.inflate(R.layout.activity_sign_up_verified_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpVerifiedPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves the block with id holding the failed lookup. For example, if et_lastName is
    // missing, the six earlier views were found and the ten later ids are never looked up.
    missingId: {
      id = R.id.bt_sign_up;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.cb_tnc;
      AppCompatCheckBox cbTnc = ViewBindings.findChildViewById(rootView, id);
      if (cbTnc == null) {
        break missingId;
      }

      // The content field comes from cl_content, and btnSignUp from bt_sign_up; field names do not
      // always match their ids.
      id = R.id.cl_content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The nested bind receives the found view only after the null check. An exception it throws
      // passes out of this method directly, instead of through the missing-id path.
      ProgressLayoutBinding loadingState = ProgressLayoutBinding.bind(clLoading);

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_firstName;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_lastName;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Same pattern as loadingState: the view is null-checked first, then wrapped.
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.rl_fixedButton;
      ConstraintLayout rlFixedButton = ViewBindings.findChildViewById(rootView, id);
      if (rlFixedButton == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tf_email;
      TextInputLayout tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      id = R.id.tf_firstName;
      TextInputLayout tfFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tfFirstName == null) {
        break missingId;
      }

      id = R.id.tf_lastName;
      TextInputLayout tfLastName = ViewBindings.findChildViewById(rootView, id);
      if (tfLastName == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_syarat_ketentuan;
      TextView tvSyaratKetentuan = ViewBindings.findChildViewById(rootView, id);
      if (tvSyaratKetentuan == null) {
        break missingId;
      }

      id = R.id.tv_syarat_ketentuan_error;
      TextView tvSyaratKetentuanError = ViewBindings.findChildViewById(rootView, id);
      if (tvSyaratKetentuanError == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root is cast to ConstraintLayout here, so a
      // root of another type fails with ClassCastException only after all seventeen searches.
      return new SignUpVerifiedPhoneBinding((ConstraintLayout) rootView, btnSignUp, cbTnc, content,
          loadingState, etEmail, etFirstName, etLastName, errorState, rlFixedButton,
          snackbarContent, tfEmail, tfFirstName, tfLastName, tvSubtitle, tvSyaratKetentuan,
          tvSyaratKetentuanError, tvTitle);
    }
    // getResourceName converts the id to its package:type/entry form, so the message names the
    // resource instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
