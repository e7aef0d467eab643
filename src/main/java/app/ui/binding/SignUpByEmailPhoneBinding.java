/*
 * Binds a sign-up screen's views, including two included sub-layouts, to typed final fields. bind
 * looks up nineteen ids under the root in a fixed order and tracks the current id so that the
 * first missing one is named in the thrown exception. The loading and error-state includes become
 * nested ProgressLayoutBinding and ErrorStateBinding objects as soon as each is found. The root is
 * cast to ConstraintLayout only when the result is constructed. Two inflate overloads inflate the
 * activity layout detached, optionally attach it, and then call bind.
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

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class SignUpByEmailPhoneBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  /**
   * Looked up first, so if it is absent the exception names box_signup before any other view is
   * checked.
   */
  public final NestedScrollView boxSignup;
  public final AppCompatButton btSignUp;
  /**
   * A nested binding over the included loading view, created inside bind right after that view is
   * found.
   */
  public final ProgressLayoutBinding clLoading;
  public final TextInputEditText etPhoneEmail;
  /**
   * A nested binding over the included error-state view, created before the remaining lookups from
   * img_warning onward.
   */
  public final ErrorStateBinding fragmentErrorState;
  public final ImageView imgWarning;
  public final ImageView ivBack;
  public final ConstraintLayout llContent;
  public final LinearLayout llPhoneEmail;
  public final RelativeLayout rlWarning;
  public final CoordinatorLayout snackbarContent;
  public final Spinner spinnerCountryCode;
  public final LinearLayout tfCountryCode;
  public final TextInputLayout tilPhoneEmail;
  public final Toolbar toolbarRoot;
  public final TextView tvInformation;
  public final TextView tvSubtitle;
  public final TextView tvTitle;
  public final TextView tvWarning;
  /**
   * Assigns every argument without checks. Non-null views are guaranteed only when the binding is
   * built through bind.
   */
  public SignUpByEmailPhoneBinding(ConstraintLayout rootView, NestedScrollView boxSignup,
      AppCompatButton btSignUp, ProgressLayoutBinding clLoading, TextInputEditText etPhoneEmail,
      ErrorStateBinding fragmentErrorState, ImageView imgWarning, ImageView ivBack,
      ConstraintLayout llContent, LinearLayout llPhoneEmail, RelativeLayout rlWarning,
      CoordinatorLayout snackbarContent, Spinner spinnerCountryCode, LinearLayout tfCountryCode,
      TextInputLayout tilPhoneEmail, Toolbar toolbarRoot, TextView tvInformation,
      TextView tvSubtitle, TextView tvTitle, TextView tvWarning) {
    this.rootView = rootView;
    this.boxSignup = boxSignup;
    this.btSignUp = btSignUp;
    this.clLoading = clLoading;
    this.etPhoneEmail = etPhoneEmail;
    this.fragmentErrorState = fragmentErrorState;
    this.imgWarning = imgWarning;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.llPhoneEmail = llPhoneEmail;
    this.rlWarning = rlWarning;
    this.snackbarContent = snackbarContent;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tfCountryCode = tfCountryCode;
    this.tilPhoneEmail = tilPhoneEmail;
    this.toolbarRoot = toolbarRoot;
    this.tvInformation = tvInformation;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }
  /**
   * Each lookup searches the root's descendants and yields null when the id is absent. Any null
   * skips the remaining branches and falls through to the throw. The root cast happens only at
   * construction, so missing children are reported before a root type mismatch.
   */
  public static SignUpByEmailPhoneBinding bind(View view) {
    // Id of the view being looked up, reported if it is missing.
    int id = R.id.box_signup;
    NestedScrollView boxSignup = ViewBindings.findChildViewById(view,
        R.id.box_signup);
    if (boxSignup != null) {
      // id is reassigned before each lookup, so on failure it holds the first view that was not
      // found.
      id = R.id.bt_sign_up;
      AppCompatButton btSignUp = ViewBindings.findChildViewById(view,
          R.id.bt_sign_up);
      if (btSignUp != null) {
        id = R.id.cl_loading;
        View clLoading = ViewBindings.findChildViewById(view, R.id.cl_loading);
        if (clLoading != null) {
          // Wrapping happens immediately, so the loading binding exists before the later lookups,
          // including the error-state include, are attempted.
          ProgressLayoutBinding clLoadingBinding = ProgressLayoutBinding.bind(clLoading);
          id = R.id.et_phoneEmail;
          TextInputEditText etPhoneEmail = ViewBindings.findChildViewById(view,
              R.id.et_phoneEmail);
          if (etPhoneEmail != null) {
            id = R.id.fragment_error_state;
            View fragmentErrorState = ViewBindings.findChildViewById(view,
                R.id.fragment_error_state);
            if (fragmentErrorState != null) {
              // The second include is wrapped as soon as it is found, before the image, layout and
              // text lookups that follow.
              ErrorStateBinding fragmentErrorStateBinding = ErrorStateBinding.bind(
                  fragmentErrorState);
              id = R.id.img_warning;
              ImageView imgWarning = ViewBindings.findChildViewById(view,
                  R.id.img_warning);
              if (imgWarning != null) {
                id = R.id.iv_back;
                ImageView ivBack = ViewBindings.findChildViewById(view, R.id.iv_back);
                if (ivBack != null) {
                  id = R.id.ll_content;
                  ConstraintLayout llContent = ViewBindings
                      .findChildViewById(view, R.id.ll_content);
                  if (llContent != null) {
                    id = R.id.ll_phoneEmail;
                    LinearLayout llPhoneEmail = ViewBindings.findChildViewById(view,
                        R.id.ll_phoneEmail);
                    if (llPhoneEmail != null) {
                      id = R.id.rl_warning;
                      RelativeLayout rlWarning = ViewBindings
                          .findChildViewById(view, R.id.rl_warning);
                      if (rlWarning != null) {
                        id = R.id.snackbar_content;
                        CoordinatorLayout snackbarContent = ViewBindings
                            .findChildViewById(view, R.id.snackbar_content);
                        if (snackbarContent != null) {
                          id = R.id.spinner_country_code;
                          Spinner spinnerCountryCode = ViewBindings
                              .findChildViewById(view, R.id.spinner_country_code);
                          if (spinnerCountryCode != null) {
                            id = R.id.tf_countryCode;
                            LinearLayout tfCountryCode = ViewBindings
                                .findChildViewById(view, R.id.tf_countryCode);
                            if (tfCountryCode != null) {
                              id = R.id.til_phoneEmail;
                              TextInputLayout tilPhoneEmail = ViewBindings
                                  .findChildViewById(view, R.id.til_phoneEmail);
                              if (tilPhoneEmail != null) {
                                id = R.id.toolbarRoot;
                                Toolbar toolbarRoot = ViewBindings
                                    .findChildViewById(view, R.id.toolbarRoot);
                                if (toolbarRoot != null) {
                                  id = R.id.tv_information;
                                  TextView tvInformation = ViewBindings
                                      .findChildViewById(view, R.id.tv_information);
                                  if (tvInformation != null) {
                                    id = R.id.tv_subtitle;
                                    TextView tvSubtitle = ViewBindings
                                        .findChildViewById(view, R.id.tv_subtitle);
                                    if (tvSubtitle != null) {
                                      id = R.id.tv_title;
                                      TextView tvTitle = ViewBindings
                                          .findChildViewById(view, R.id.tv_title);
                                      if (tvTitle != null) {
                                        id = R.id.tv_warning;
                                        TextView tvWarning = ViewBindings
                                            .findChildViewById(view, R.id.tv_warning);
                                        if (tvWarning != null) {
                                          // Runs only after all nineteen lookups succeed. A root
                                          // that is not a ConstraintLayout throws
                                          // ClassCastException at this cast.
                                          return new SignUpByEmailPhoneBinding(
                                              (ConstraintLayout) view, boxSignup, btSignUp,
                                              clLoadingBinding, etPhoneEmail,
                                              fragmentErrorStateBinding, imgWarning, ivBack,
                                              llContent, llPhoneEmail, rlWarning, snackbarContent,
                                              spinnerCountryCode, tfCountryCode, tilPhoneEmail,
                                              toolbarRoot, tvInformation, tvSubtitle, tvTitle,
                                              tvWarning);
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if tv_subtitle is missing, id holds R.id.tv_subtitle, and the message becomes
    // "Missing required view with ID: " plus that id's resource name, of the form
    // package:id/tv_subtitle.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  /**
   * Uses a null parent and false, so the layout gets no parent layout params, is not attached, and
   * avoids the addView failure that a null parent would cause.
   */
  public static SignUpByEmailPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  public static SignUpByEmailPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.activity_sign_up_by_email_phone, parent, false);
    // true with a null parent throws NullPointerException here. If bind then throws, the view
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
