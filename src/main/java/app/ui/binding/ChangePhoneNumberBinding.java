/*
 * Binds the views of a phone-number editing screen to typed final fields, checking that each one
 * exists. bind looks up sixteen child ids in a fixed order and keeps the current id, so a missing
 * view can be named in the thrown exception. Partway through the chain it also casts the root
 * itself. Two inflate overloads inflate the activity layout detached, optionally attach it, and
 * then delegate to bind. The loading include is wrapped in a nested ProgressLayoutBinding instead
 * of being kept as a plain view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import id.kompas.app.R;

public final class ChangePhoneNumberBinding implements ViewBinding {
  /**
   * bind passes the cast root both here and as rl, so rootView and rl are the same object when the
   * binding comes from bind.
   */
  public final ConstraintLayout rootView;
  public final AppCompatButton saveChangeButton;
  /**
   * A nested binding over the included loading view. Its own children are reached through it
   * rather than through this class.
   */
  public final ProgressLayoutBinding clLoading;
  public final TextInputEditText etPhoneNumber;
  public final ImageView imgWarning;
  public final ImageView ivBack;
  public final LinearLayout llPhoneNumber;
  public final ConstraintLayout rl;
  public final RelativeLayout rlWarning;
  public final CoordinatorLayout snackbarContent;
  public final Spinner spinnerCountryCode;
  public final Toolbar tbChangePhoneNumber;
  public final LinearLayout tfCountryCode;
  public final TextInputLayout tilPhone;
  public final TextView tvCategory;
  public final TextView tvExample;
  public final MaterialTextView tvInfo;
  public final TextView tvWarning;
  /**
   * Assigns the views without validation. Only bind guarantees non-null arguments, so direct
   * callers carry that responsibility themselves.
   */
  public ChangePhoneNumberBinding(ConstraintLayout rootView, AppCompatButton saveChangeButton,
      ProgressLayoutBinding clLoading, TextInputEditText etPhoneNumber, ImageView imgWarning,
      ImageView ivBack, LinearLayout llPhoneNumber, ConstraintLayout rl, RelativeLayout rlWarning,
      CoordinatorLayout snackbarContent, Spinner spinnerCountryCode, Toolbar tbChangePhoneNumber,
      LinearLayout tfCountryCode, TextInputLayout tilPhone, TextView tvCategory,
      TextView tvExample, MaterialTextView tvInfo, TextView tvWarning) {
    this.rootView = rootView;
    this.saveChangeButton = saveChangeButton;
    this.clLoading = clLoading;
    this.etPhoneNumber = etPhoneNumber;
    this.imgWarning = imgWarning;
    this.ivBack = ivBack;
    this.llPhoneNumber = llPhoneNumber;
    this.rl = rl;
    this.rlWarning = rlWarning;
    this.snackbarContent = snackbarContent;
    this.spinnerCountryCode = spinnerCountryCode;
    this.tbChangePhoneNumber = tbChangePhoneNumber;
    this.tfCountryCode = tfCountryCode;
    this.tilPhone = tilPhone;
    this.tvCategory = tvCategory;
    this.tvExample = tvExample;
    this.tvInfo = tvInfo;
    this.tvWarning = tvWarning;
  }
  /**
   * Unlike a root cast done up front, the cast of view to ConstraintLayout happens only after the
   * first six lookups succeed. A wrong root type therefore surfaces either as a missing-view
   * exception or as a ClassCastException, depending on which comes first.
   */
  public static ChangePhoneNumberBinding bind(View view) {
    // Id of the view being looked up, reported if it is missing.
    int id = R.id.btn_save_change;
    AppCompatButton saveChangeButton = ViewBindings.findChildViewById(view,
        R.id.btn_save_change);
    if (saveChangeButton != null) {
      // id is reassigned before every lookup, so after a fall-through it names the first view that
      // was not found.
      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(view, R.id.cl_loading);
      if (clLoading != null) {
        // The include is wrapped immediately after it is found, before the remaining fourteen
        // lookups run.
        ProgressLayoutBinding clLoadingBinding = ProgressLayoutBinding.bind(clLoading);
        id = R.id.et_phone_number;
        TextInputEditText etPhoneNumber = ViewBindings.findChildViewById(view,
            R.id.et_phone_number);
        if (etPhoneNumber != null) {
          id = R.id.img_warning;
          ImageView imgWarning = ViewBindings.findChildViewById(view, R.id.img_warning);
          if (imgWarning != null) {
            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(view, R.id.iv_back);
            if (ivBack != null) {
              id = R.id.ll_phone_number;
              LinearLayout llPhoneNumber = ViewBindings.findChildViewById(view,
                  R.id.ll_phone_number);
              if (llPhoneNumber != null) {
                // The cast is reached only after btn_save_change, cl_loading, et_phone_number,
                // img_warning, iv_back and ll_phone_number are all found. If the root is not a
                // ConstraintLayout, ClassCastException is thrown here rather than a missing-view
                // exception.
                ConstraintLayout rl = (ConstraintLayout) view;
                id = R.id.rl_warning;
                RelativeLayout rlWarning = ViewBindings.findChildViewById(view,
                    R.id.rl_warning);
                if (rlWarning != null) {
                  id = R.id.snackbar_content;
                  CoordinatorLayout snackbarContent = ViewBindings
                      .findChildViewById(view, R.id.snackbar_content);
                  if (snackbarContent != null) {
                    id = R.id.spinner_country_code;
                    Spinner spinnerCountryCode = ViewBindings.findChildViewById(view,
                        R.id.spinner_country_code);
                    if (spinnerCountryCode != null) {
                      id = R.id.tb_change_phone_number;
                      Toolbar tbChangePhoneNumber = ViewBindings.findChildViewById(view,
                          R.id.tb_change_phone_number);
                      if (tbChangePhoneNumber != null) {
                        id = R.id.tf_countryCode;
                        LinearLayout tfCountryCode = ViewBindings
                            .findChildViewById(view, R.id.tf_countryCode);
                        if (tfCountryCode != null) {
                          id = R.id.til_phone;
                          TextInputLayout tilPhone = ViewBindings
                              .findChildViewById(view, R.id.til_phone);
                          if (tilPhone != null) {
                            id = R.id.tv_category;
                            TextView tvCategory = ViewBindings.findChildViewById(view,
                                R.id.tv_category);
                            if (tvCategory != null) {
                              id = R.id.tv_example;
                              TextView tvExample = ViewBindings.findChildViewById(view,
                                  R.id.tv_example);
                              if (tvExample != null) {
                                id = R.id.tv_info;
                                MaterialTextView tvInfo = ViewBindings
                                    .findChildViewById(view, R.id.tv_info);
                                if (tvInfo != null) {
                                  id = R.id.tv_warning;
                                  TextView tvWarning = ViewBindings
                                      .findChildViewById(view, R.id.tv_warning);
                                  if (tvWarning != null) {
                                    // Runs only when all sixteen lookups pass. The root is passed
                                    // both as rootView and as rl.
                                    return new ChangePhoneNumberBinding(rl, saveChangeButton,
                                        clLoadingBinding, etPhoneNumber, imgWarning, ivBack,
                                        llPhoneNumber, rl, rlWarning, snackbarContent,
                                        spinnerCountryCode, tbChangePhoneNumber, tfCountryCode,
                                        tilPhone, tvCategory, tvExample, tvInfo, tvWarning);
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
    // Example: if tv_example is missing, id holds R.id.tv_example. The message becomes "Missing
    // required view with ID: " followed by that id's full resource name, of the form
    // package:id/tv_example.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  /**
   * Passes a null parent and false, so the layout is inflated without a parent's layout params and
   * is never attached. This overload cannot hit the null-parent addView failure of the
   * three-argument form.
   */
  public static ChangePhoneNumberBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  public static ChangePhoneNumberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, which bind requires for its
    // cast and lookups. attachToParent is honoured separately below.
    View root = inflater.inflate(R.layout.activity_change_phone_number_account, parent, false);
    // Calling with true and a null parent throws NullPointerException here. If bind later throws,
    // the view is already added to parent.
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
