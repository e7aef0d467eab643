package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.segmentedprogressbar.SegmentedProgressBar;

/**
 * Holds every view of the sign-up layout, looked up once. bind throws before constructing an
 * instance if any view is absent, so no field is ever null on a built binding.
 */
public final class SignUpEmailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final NestedScrollView boxSignUp;

  @NonNull
  public final AppCompatButton btSignUp;

  @NonNull
  public final AppCompatCheckBox cbTnc;

  @NonNull
  public final ProgressLayoutBinding clLoading;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayoutCompat llBackgroundButton;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final SegmentedProgressBar spb;

  @NonNull
  public final TextInputLayout tfEmail;

  @NonNull
  public final TextInputLayout tfPassword;

  @NonNull
  public final TextInputLayout tfLastName;

  @NonNull
  public final TextInputLayout tfFirstName;

  @NonNull
  public final Toolbar toolbarRoot;

  @NonNull
  public final TextView tvCondition;

  @NonNull
  public final TextView tvTermsConditions;

  @NonNull
  public final TextView tvTermsConditionsError;

  @NonNull
  public final TextView tvVersionApp;

  /**
   * Stores the views as given without checking them. bind is the path that guarantees every view
   * exists and all come from one tree.
   */
  public SignUpEmailBinding(@NonNull RelativeLayout root, @NonNull NestedScrollView boxSignUp,
      @NonNull AppCompatButton btSignUp, @NonNull AppCompatCheckBox cbTnc,
      @NonNull ProgressLayoutBinding clLoading, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etLastName,
      @NonNull TextInputEditText etFirstName, @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageView ivBack, @NonNull LinearLayoutCompat llBackgroundButton,
      @NonNull LinearLayout llContent, @NonNull CoordinatorLayout snackbarContent,
      @NonNull SegmentedProgressBar spb, @NonNull TextInputLayout tfEmail,
      @NonNull TextInputLayout tfPassword, @NonNull TextInputLayout tfLastName,
      @NonNull TextInputLayout tfFirstName, @NonNull Toolbar toolbarRoot,
      @NonNull TextView tvCondition, @NonNull TextView tvTermsConditions,
      @NonNull TextView tvTermsConditionsError, @NonNull TextView tvVersionApp) {
    this.root = root;
    this.boxSignUp = boxSignUp;
    this.btSignUp = btSignUp;
    this.cbTnc = cbTnc;
    this.clLoading = clLoading;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.etLastName = etLastName;
    this.etFirstName = etFirstName;
    this.fragmentErrorState = fragmentErrorState;
    this.ivBack = ivBack;
    this.llBackgroundButton = llBackgroundButton;
    this.llContent = llContent;
    this.snackbarContent = snackbarContent;
    this.spb = spb;
    this.tfEmail = tfEmail;
    this.tfPassword = tfPassword;
    this.tfLastName = tfLastName;
    this.tfFirstName = tfFirstName;
    this.toolbarRoot = toolbarRoot;
    this.tvCondition = tvCondition;
    this.tvTermsConditions = tvTermsConditions;
    this.tvTermsConditionsError = tvTermsConditionsError;
    this.tvVersionApp = tvVersionApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SignUpEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater drops the root's layout_* attributes from the XML, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply layout params. bind still receives
    // the layout's own root rather than the parent it would get back on attach.
    View root = inflater.inflate(R.layout.activity_sign_up_email, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpEmailBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below. Only the first missing view
    // in this order is reported; later ones are not checked.
    missingId: {
      id = R.ViewIds.box_sign_up;
      NestedScrollView boxSignUp = ViewBindings.findChildViewById(rootView, id);
      if (boxSignUp == null) {
        break missingId;
      }

      id = R.ViewIds.bt_sign_up;
      AppCompatButton btSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btSignUp == null) {
        break missingId;
      }

      id = R.ViewIds.cb_tnc;
      AppCompatCheckBox cbTnc = ViewBindings.findChildViewById(rootView, id);
      if (cbTnc == null) {
        break missingId;
      }

      id = R.ViewIds.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The included layout is bound through its own binding, which can still throw for one of its
      // own children after this ID was found.
      ProgressLayoutBinding binding_clLoading = ProgressLayoutBinding.bind(clLoading);

      id = R.ViewIds.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // From here the field names do not follow the view IDs, so a layout ID rename must be
      // matched by ID, not by field name.
      id = R.ViewIds.et_kata_sandi;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.ViewIds.et_nama_belakang;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.ViewIds.et_nama_depan;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.ViewIds.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // As with cl_loading, a view missing inside the included layout fails in
      // ErrorStateBinding.bind, not in this block.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.ViewIds.ll_background_button;
      LinearLayoutCompat llBackgroundButton = ViewBindings.findChildViewById(rootView, id);
      if (llBackgroundButton == null) {
        break missingId;
      }

      id = R.ViewIds.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.ViewIds.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.ViewIds.spb;
      SegmentedProgressBar spb = ViewBindings.findChildViewById(rootView, id);
      if (spb == null) {
        break missingId;
      }

      id = R.ViewIds.tf_email;
      TextInputLayout tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      id = R.ViewIds.tf_kata_sandi;
      TextInputLayout tfPassword = ViewBindings.findChildViewById(rootView, id);
      if (tfPassword == null) {
        break missingId;
      }

      id = R.ViewIds.tf_nama_belakang;
      TextInputLayout tfLastName = ViewBindings.findChildViewById(rootView, id);
      if (tfLastName == null) {
        break missingId;
      }

      id = R.ViewIds.tf_nama_depan;
      TextInputLayout tfFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tfFirstName == null) {
        break missingId;
      }

      id = R.ViewIds.toolbarRoot;
      Toolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.ViewIds.tv_kondisi;
      TextView tvCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCondition == null) {
        break missingId;
      }

      id = R.ViewIds.tv_syarat_ketentuan;
      TextView tvTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      id = R.ViewIds.tv_syarat_ketentuan_error;
      TextView tvTermsConditionsError = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditionsError == null) {
        break missingId;
      }

      id = R.ViewIds.tvVersionApp;
      TextView tvVersionApp = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionApp == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new SignUpEmailBinding((RelativeLayout) rootView, boxSignUp, btSignUp, cbTnc,
          binding_clLoading, etEmail, etPassword, etLastName, etFirstName,
          binding_fragmentErrorState, ivBack, llBackgroundButton, llContent, snackbarContent, spb,
          tfEmail, tfPassword, tfLastName, tfFirstName, toolbarRoot, tvCondition,
          tvTermsConditions, tvTermsConditionsError, tvVersionApp);
    }
    // Reached only through a break, so id holds the lookup that returned null. The name comes back
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
