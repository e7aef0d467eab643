/*
 * Gives callers typed, final references to the views of the activity_change_number layout, so they
 * do not repeat id lookups. inflate builds the view tree from that layout, attaches it to a parent
 * when asked, and hands the root to bind. bind finds each required view by id in a fixed order,
 * wraps the two included layouts in their own bindings, and passes everything to the constructor.
 * If any lookup returns null, bind throws with that view's resource name instead of returning a
 * partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

/**
 * Every field is final and assigned once in the constructor, and root is the object that getRoot
 * returns.
 */
public final class ChangeNumberBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final ConstraintLayout clBoxChangeNum;

  /**
   * This is a binding for the included loading layout rather than the raw view; bind builds it
   * from the view found under the id cl_loading.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final TextInputEditText etPhone;

  /**
   * This is a binding for the included error-state layout, built by bind from the view with id
   * fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageView imgWarning;

  @NonNull
  public final LinearLayout llPhoneEmail;

  @NonNull
  public final RelativeLayout rlWarning;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Spinner spinnerCountryCode;

  @NonNull
  public final Toolbar tbHeader;

  @NonNull
  public final LinearLayout tfCountryCode;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvInformation;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWarning;

  /**
   * Stores the given views exactly as passed, with no lookups or checks; bind is the path that
   * confirms each one exists before calling this.
   */
  public ChangeNumberBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btSave,
      @NonNull ConstraintLayout clBoxChangeNum, @NonNull LoadingStateBinding clLoading,
      @NonNull TextInputEditText etPhone, @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageView imgWarning, @NonNull LinearLayout llPhoneEmail,
      @NonNull RelativeLayout rlWarning, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Spinner spinnerCountryCode, @NonNull Toolbar tbHeader,
      @NonNull LinearLayout tfCountryCode, @NonNull TextInputLayout tilPhone,
      @NonNull TextView tvInformation, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvWarning) {
    this.root = rootView;
    this.btSave = btSave;
    this.clBoxChangeNum = clBoxChangeNum;
    this.clLoading = clLoading;
    this.etPhone = etPhone;
    this.fragmentErrorState = fragmentErrorState;
    this.imgWarning = imgWarning;
    this.llPhoneEmail = llPhoneEmail;
    this.rlWarning = rlWarning;
    this.snackbarContent = snackbarContent;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tbHeader = tbHeader;
    this.tfCountryCode = tfCountryCode;
    this.tilPhone = tilPhone;
    this.tvInformation = tvInformation;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  /**
   * Returns the ConstraintLayout that bind cast from its argument, which is the top of the
   * inflated tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChangeNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the root takes its layout params from it. The inflater is still told
    // not to attach, because attaching happens below and only on request. A true attachToParent
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Resolves every required view, so this throws if the inflated layout lacks any of them.
    return bind(root);
  }

  /**
   * Looks up each view by id among rootView's descendants, in the order of the statements below.
   * The first one that is null decides which name appears in the exception. rootView must be a
   * ConstraintLayout, or the cast at construction fails.
   */
  @NonNull
  public static ChangeNumberBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that was not
      // found.
      id = R.id.bt_save;
      AppCompatButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.cl_boxChangeNum;
      ConstraintLayout clBoxChangeNum = ViewBindings.findChildViewById(rootView, id);
      if (clBoxChangeNum == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The included layout is wrapped only after the null check, so its binding is built only
      // from a view known to exist.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.et_phone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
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

      id = R.id.ll_phoneEmail;
      LinearLayout llPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (llPhoneEmail == null) {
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

      id = R.id.tb_header;
      Toolbar tbHeader = ViewBindings.findChildViewById(rootView, id);
      if (tbHeader == null) {
        break missingId;
      }

      id = R.id.tf_countryCode;
      LinearLayout tfCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tfCountryCode == null) {
        break missingId;
      }

      id = R.id.til_phone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tv_information;
      TextView tvInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvInformation == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. This cast is where a root of another
      // type would fail with ClassCastException.
      return new ChangeNumberBinding((ConstraintLayout) rootView, btSave, clBoxChangeNum,
          binding_clLoading, etPhone, binding_fragmentErrorState, imgWarning, llPhoneEmail,
          rlWarning, snackbarContent, spinnerCountryCode, tbHeader, tfCountryCode, tilPhone,
          tvInformation, tvSubtitle, tvTitle, tvWarning);
    }
    // Converts the numeric id into its full resource name, of the form package:id/et_phone when
    // the phone field is absent, so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning, so bind never hands back a binding with a lookup
    // left unfilled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
