/*
 * Gives typed access to the views of the activity_sign_up layout, including two included
 * sub-layouts that are wrapped in their own binding types. Both inflate overloads inflate the
 * layout and hand its root to bind, and bind can also take a root inflated elsewhere. bind looks
 * up seventeen children by id in a fixed order and stops at the first one that is absent, throwing
 * with that id's resource name. Otherwise it passes all references to the private constructor in
 * one call.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class ActivitySignUpBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the passed view to ConstraintLayout without checking, so a root
   * of another type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgOverlay;

  @NonNull
  public final LinearLayout boxDaftar;

  @NonNull
  public final LinearLayout boxSignup;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final Button btnSubmit;

  /**
   * Holds the binding built from the included cl_loading view rather than the view itself; the
   * children of that included layout are reached through it.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final TextInputEditText etPhoneEmail;

  /**
   * Likewise a nested binding, built from the fragment_error_state view.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final LinearLayout tfCountryCode;

  @NonNull
  public final TextInputLayout tilPhoneEmail;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvSyaratKetentuan;

  @NonNull
  public final TextView tvWarning;

  /**
   * Private, so every instance comes from bind with each reference already checked against null.
   * Several parameters share a type (three LinearLayouts, three TextViews, two ImageViews), so
   * their order here and in the call in bind must match.
   */
  private ActivitySignUpBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgOverlay,
      @NonNull LinearLayout boxDaftar,
      @NonNull LinearLayout boxSignup,
      @NonNull ImageView btnBack,
      @NonNull Button btnSubmit,
      @NonNull LoadingStateBinding clLoading,
      @NonNull TextInputEditText etPhoneEmail,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageView imgWarning,
      @NonNull RelativeLayout rlWarning,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull Spinner spinnerCountryCode,
      @NonNull LinearLayout tfCountryCode,
      @NonNull TextInputLayout tilPhoneEmail,
      @NonNull TextView tvInformation,
      @NonNull TextView tvSyaratKetentuan,
      @NonNull TextView tvWarning) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.boxDaftar = boxDaftar;
    this.boxSignup = boxSignup;
    this.btnBack = btnBack;
    this.btnSubmit = btnSubmit;
    this.clLoading = clLoading;
    this.etPhoneEmail = etPhoneEmail;
    this.fragmentErrorState = fragmentErrorState;
    this.imgWarning = imgWarning;
    this.rlWarning = rlWarning;
    this.snackbarContent = snackbarContent;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tfCountryCode = tfCountryCode;
    this.tilPhoneEmail = tilPhoneEmail;
    this.tvInformation = tvInformation;
    this.tvSyaratKetentuan = tvSyaratKetentuan;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only provides layout parameters
    // and the returned view is the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.activity_sign_up, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignUpBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id before searching, so breaking out leaves id naming the view that
    // was missing. Checks run in the order written; if both tv_information and tv_warning were
    // absent, only tv_information would be reported.
    missingId: {
      id = R.id.bg_overlay;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view matches.
      View bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.box_daftar;
      LinearLayout boxDaftar = ViewBindings.findChildViewById(rootView, id);
      if (boxDaftar == null) {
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

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // Reached only after the null check, so the nested bind always gets a real view; an
      // exception it throws stops the remaining lookups.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.et_phone_email;
      TextInputEditText etPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneEmail == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.img_warning;
      ImageView imgWarning = ViewBindings.findChildViewById(rootView, id);
      if (imgWarning == null) {
        break missingId;
      }

      id = R.id.rl_warning;
      RelativeLayout rlWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlWarning == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.spinner_country_code;
      Spinner spinnerCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountryCode == null) {
        break missingId;
      }

      id = R.id.tf_country_code;
      LinearLayout tfCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tfCountryCode == null) {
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

      // Swapping two arguments of the same type here would still compile but would attach the
      // fields to the wrong views.
      return new ActivitySignUpBinding((ConstraintLayout) rootView, bgOverlay, boxDaftar, boxSignup, btnBack, btnSubmit, binding_clLoading, etPhoneEmail, binding_fragmentErrorState, imgWarning, rlWarning, snackbarContent, spinnerCountryCode, tfCountryCode, tilPhoneEmail, tvInformation, tvSyaratKetentuan, tvWarning);
    }
    // getResourceName converts the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
