/*
 * Binds the activity_update_domicile layout: a ConstraintLayout root with a save MaterialButton,
 * three TextInputEditText fields, three TextInputLayout fields, a back icon, a toolbar and a
 * category label. inflate creates the root, optionally attaches it to a parent, and calls bind.
 * bind resolves all ten child IDs in a fixed order before building the binding, so one missing
 * child stops construction and names that child's ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import id.kompas.app.R;

public final class UpdateDomicileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btSave;

  /**
   * The three edit texts and three input layouts are separate fields, each found by its own ID.
   * bind does not check that each edit text sits in the matching input layout.
   */
  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etCountry;

  @NonNull
  public final TextInputEditText etProvince;

  @NonNull
  public final ImageView ivBack;

  /**
   * The field is named toolbar, but bind fills it from the child whose ID is tb_root.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextInputLayout tfCity;

  @NonNull
  public final TextInputLayout tfCountry;

  @NonNull
  public final TextInputLayout tfProvince;

  @NonNull
  public final TextView tvCategory;

  /**
   * The arguments are stored as given. etCity, etCountry and etProvince share one type, and so do
   * tfCity, tfCountry and tfProvince, so swapping two of them still compiles but points the fields
   * at the wrong views.
   */
  public UpdateDomicileBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btSave,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etCountry,
      @NonNull TextInputEditText etProvince, @NonNull ImageView ivBack, @NonNull Toolbar toolbar,
      @NonNull TextInputLayout tfCity, @NonNull TextInputLayout tfCountry,
      @NonNull TextInputLayout tfProvince, @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.btSave = btSave;
    this.etCity = etCity;
    this.etCountry = etCountry;
    this.etProvince = etProvince;
    this.ivBack = ivBack;
    this.toolbar = toolbar;
    this.tfCity = tfCity;
    this.tfCountry = tfCountry;
    this.tfProvince = tfProvince;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateDomicileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false gives a detached root, and the overload then skips addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateDomicileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent for layout params but never attaches the view itself. The
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_update_domicile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static UpdateDomicileBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order runs from bt_save through tv_category. For example, if both et_country and
    // tf_city are missing, only et_country is reported, because its check comes first.
    missingId: {
      id = R.id.bt_save;
      MaterialButton btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.et_city;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.et_country;
      TextInputEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_province;
      TextInputEditText etProvince = ViewBindings.findChildViewById(rootView, id);
      if (etProvince == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A failure here means bt_save, the three edit texts and iv_back were all found, and the
      // message names tb_root.
      id = R.id.tb_root;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tf_city;
      TextInputLayout tfCity = ViewBindings.findChildViewById(rootView, id);
      if (tfCity == null) {
        break missingId;
      }

      id = R.id.tf_country;
      TextInputLayout tfCountry = ViewBindings.findChildViewById(rootView, id);
      if (tfCountry == null) {
        break missingId;
      }

      id = R.id.tf_province;
      TextInputLayout tfProvince = ViewBindings.findChildViewById(rootView, id);
      if (tfProvince == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The argument order matches the constructor exactly. This order matters most for the
      // same-typed edit texts and input layouts, where a swap would not fail to compile.
      return new UpdateDomicileBinding((ConstraintLayout) rootView, btSave, etCity, etCountry,
          etProvince, ivBack, toolbar, tfCity, tfCountry, tfProvince, tvCategory);
    }
    // For example, if only tf_province is missing, id ends up as R.id.tf_province, and its
    // package:type/entry name forms the end of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
