/*
 * Connects the sign_up layout to twenty-nine typed references: text inputs and their
 * TextInputLayout wrappers, buttons, images, a country-code spinner, a segmented progress bar,
 * warning views, a snackbar host and three included layouts. inflate builds the tree and hands its
 * root to bind. bind looks up every id in a fixed order, wraps each included layout in its own
 * binding, and only then builds one immutable instance. A single absent id makes bind throw
 * instead of returning a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.refactor.presentation.helper.general.external.customview.segmentedprogressbar.SegmentedProgressBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class SignUpBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind fills it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  /**
   * boxSignUp and boxSignup come from two separate ids, box_sign_up and box_signup, and both are
   * required. The two names differ only in the case of one letter.
   */
  @NonNull
  public final LinearLayout boxSignUp;

  @NonNull
  public final LinearLayout boxSignup;

  @NonNull
  public final ImageView btnBack;

  /**
   * btnDaftar and signUpButton are two separate Button ids, btn_daftar and sign_up_button, and
   * bind requires each of them.
   */
  @NonNull
  public final Button btnDaftar;

  /**
   * Holds the LoadingStateBinding built from the view found under cl_loading, so its children are
   * reached through this object.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  /**
   * emailPhoneInput and etEmail come from separate ids, and both must exist for bind to succeed.
   */
  @NonNull
  public final TextInputEditText emailPhoneInput;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etKataSandi;

  @NonNull
  public final TextInputEditText etNamaBelakang;

  @NonNull
  public final TextInputEditText etNamaDepan;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageView imgWarning;

  /**
   * A second LoadingStateBinding, built from the view under loading_layout. It is independent of
   * clLoading even though both use the same binding type.
   */
  @NonNull
  public final LoadingStateBinding loadingLayout;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final Button signUpButton;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final SegmentedProgressBar spb;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final LinearLayout tfCountryCode;

  @NonNull
  public final TextInputLayout tfEmail;

  @NonNull
  public final TextInputLayout tfKataSandi;

  @NonNull
  public final TextInputLayout tfNamaBelakang;

  @NonNull
  public final TextInputLayout tfNamaDepan;

  @NonNull
  public final TextInputLayout tilPhoneEmail;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvKondisi;

  @NonNull
  public final TextView tvSyaratKetentuan;

  @NonNull
  public final TextView tvWarning;

  /**
   * Parameters follow the same order as the fields and as the arguments bind passes. Two
   * neighbours of one type, such as boxSignUp and boxSignup, would be swapped silently if that
   * order changed.
   */
  private SignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImage,
      @NonNull LinearLayout boxSignUp,
      @NonNull LinearLayout boxSignup,
      @NonNull ImageView btnBack,
      @NonNull Button btnDaftar,
      @NonNull LoadingStateBinding clLoading,
      @NonNull TextInputEditText emailPhoneInput,
      @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etKataSandi,
      @NonNull TextInputEditText etNamaBelakang,
      @NonNull TextInputEditText etNamaDepan,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageView imgWarning,
      @NonNull LoadingStateBinding loadingLayout,
      @NonNull RelativeLayout rlWarning,
      @NonNull Button signUpButton,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull SegmentedProgressBar spb,
      @NonNull Spinner spinnerCountryCode,
      @NonNull LinearLayout tfCountryCode,
      @NonNull TextInputLayout tfEmail,
      @NonNull TextInputLayout tfKataSandi,
      @NonNull TextInputLayout tfNamaBelakang,
      @NonNull TextInputLayout tfNamaDepan,
      @NonNull TextInputLayout tilPhoneEmail,
      @NonNull TextView tvInformation,
      @NonNull TextView tvKondisi,
      @NonNull TextView tvSyaratKetentuan,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.boxSignUp = boxSignUp;
    this.boxSignup = boxSignup;
    this.btnBack = btnBack;
    this.btnDaftar = btnDaftar;
    this.clLoading = clLoading;
    this.emailPhoneInput = emailPhoneInput;
    this.etEmail = etEmail;
    this.etKataSandi = etKataSandi;
    this.etNamaBelakang = etNamaBelakang;
    this.etNamaDepan = etNamaDepan;
    this.fragmentErrorState = fragmentErrorState;
    this.imgWarning = imgWarning;
    this.loadingLayout = loadingLayout;
    this.rlWarning = rlWarning;
    this.signUpButton = signUpButton;
    this.snackbarContent = snackbarContent;
    this.spb = spb;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tfCountryCode = tfCountryCode;
    this.tfEmail = tfEmail;
    this.tfKataSandi = tfKataSandi;
    this.tfNamaBelakang = tfNamaBelakang;
    this.tfNamaDepan = tfNamaDepan;
    this.tilPhoneEmail = tilPhoneEmail;
    this.tvInformation = tvInformation;
    this.tvKondisi = tvKondisi;
    this.tvSyaratKetentuan = tvSyaratKetentuan;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the root is attached below when asked.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block has only one other exit, the return. Every failed lookup breaks here with
    // id still set to the id it searched for, so the code after the block can name it.
    missingId: {
      // Lookups run in field order, from back_image to tv_warning. The first one missing ends the
      // search, and later ids are never checked.
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.box_sign_up;
      LinearLayout boxSignUp = ViewBindings.findChildViewById(rootView, id);
      if (boxSignUp == null) {
        break missingId;
      }

      id = R.id.box_signup;
      LinearLayout boxSignup = ViewBindings.findChildViewById(rootView, id);
      if (boxSignup == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_daftar;
      Button btnDaftar = ViewBindings.findChildViewById(rootView, id);
      if (btnDaftar == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // Found as a plain View because it is an included layout; LoadingStateBinding.bind is
      // applied to it right after the null check.
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // Any exception from LoadingStateBinding.bind passes straight out of this method, skipping
      // the missing-id message below.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.email_phone_input;
      TextInputEditText emailPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneInput == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_kata_sandi;
      TextInputEditText etKataSandi = ViewBindings.findChildViewById(rootView, id);
      if (etKataSandi == null) {
        break missingId;
      }

      id = R.id.et_nama_belakang;
      TextInputEditText etNamaBelakang = ViewBindings.findChildViewById(rootView, id);
      if (etNamaBelakang == null) {
        break missingId;
      }

      id = R.id.et_nama_depan;
      TextInputEditText etNamaDepan = ViewBindings.findChildViewById(rootView, id);
      if (etNamaDepan == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Wraps the included error-state view. Like the loading bindings, it is built only after its
      // root was found to be non-null.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Same binding type as clLoading but bound to the view of a different id, so the two fields
      // are separate instances.
      LoadingStateBinding binding_loadingLayout = LoadingStateBinding.bind(loadingLayout);

      id = R.id.rl_warning;
      RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      id = R.id.sign_up_button;
      Button signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.spb;
      // The lookup's generic type is inferred from the assignment, so the found view is cast to
      // SegmentedProgressBar. A view of another class under spb throws ClassCastException rather
      // than breaking out.
      SegmentedProgressBar spb = ViewBindings.findChildViewById(rootView, id);
      if (spb == null) {
        break missingId;
      }

      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.tf_country_code;
      // tf_country_code is a LinearLayout here, unlike the other tf_ ids, which are
      // TextInputLayouts.
      LinearLayout tfCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tfCountryCode == null) {
        break missingId;
      }

      id = R.id.tf_email;
      TextInputLayout tfEmail = ViewBindings.findChildViewById(rootView, id);
      if (tfEmail == null) {
        break missingId;
      }

      id = R.id.tf_kata_sandi;
      TextInputLayout tfKataSandi = ViewBindings.findChildViewById(rootView, id);
      if (tfKataSandi == null) {
        break missingId;
      }

      id = R.id.tf_nama_belakang;
      TextInputLayout tfNamaBelakang = ViewBindings.findChildViewById(rootView, id);
      if (tfNamaBelakang == null) {
        break missingId;
      }

      id = R.id.tf_nama_depan;
      TextInputLayout tfNamaDepan = ViewBindings.findChildViewById(rootView, id);
      if (tfNamaDepan == null) {
        break missingId;
      }

      id = R.id.til_phone_email;
      TextInputLayout tilPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneEmail == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_kondisi;
      TextView tvKondisi = ViewBindings.findChildViewById(rootView, id);
      if (tvKondisi == null) {
        break missingId;
      }

      id = R.id.tv_syarat_ketentuan;
      TextView tvSyaratKetentuan = ViewBindings.findChildViewById(rootView, id);
      if (tvSyaratKetentuan == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups succeeded. The three included views are passed
      // as their bindings, and the root is cast to ConstraintLayout, which throws if the layout
      // root is another type.
      return new SignUpBinding((ConstraintLayout) rootView, backImage, boxSignUp, boxSignup, btnBack, btnDaftar, binding_clLoading, emailPhoneInput, etEmail, etKataSandi, etNamaBelakang, etNamaDepan, binding_fragmentErrorState, imgWarning, binding_loadingLayout, rlWarning, signUpButton, snackbarContent, spb, spinnerCountryCode, tfCountryCode, tfEmail, tfKataSandi, tfNamaBelakang, tfNamaDepan, tilPhoneEmail, tvInformation, tvKondisi, tvSyaratKetentuan, tvWarning);
    }
    // With id set to, say, R.id.et_email, getResourceName gives the package-qualified name ending
    // in id/et_email. The message then becomes "Missing required view with ID: " followed by that
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers need no throws clause or catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
