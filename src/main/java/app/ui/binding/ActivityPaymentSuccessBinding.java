/*
 * Holds typed references to the views of the activity_payment_success layout, so callers look each
 * view up once. A caller either inflates the layout through one of the inflate overloads, which
 * both end in bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and wraps the loading child in its own
 * ProgressLayoutBinding. It returns an instance only when every view is present; otherwise it
 * throws, naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPaymentSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton btnContinue;

  @NonNull
  public final ImageView ivChecklist;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivLine2;

  /**
   * Holds a nested binding built from the loading child rather than the raw view, so that view's
   * own children are reached through this object.
   */
  @NonNull
  public final ProgressLayoutBinding loading;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvInfoBerhasil;

  @NonNull
  public final TextView tvInfoBerlangganan;

  @NonNull
  public final TextView tvInfoSukses;

  @NonNull
  public final TextView tvInfoTerimakasih;

  /**
   * Stores the given views exactly as passed and checks nothing, so bind is the path that ensures
   * each reference was actually found in the layout.
   */
  public ActivityPaymentSuccessBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton btnContinue, @NonNull ImageView ivChecklist,
      @NonNull ImageView ivLine, @NonNull ImageView ivLine2,
      @NonNull ProgressLayoutBinding loading, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView tvInfoBerhasil, @NonNull TextView tvInfoBerlangganan,
      @NonNull TextView tvInfoSukses, @NonNull TextView tvInfoTerimakasih) {
    this.root = root;
    this.btnContinue = btnContinue;
    this.ivChecklist = ivChecklist;
    this.ivLine = ivLine;
    this.ivLine2 = ivLine2;
    this.loading = loading;
    this.snackbarContent = snackbarContent;
    this.tvInfoBerhasil = tvInfoBerhasil;
    this.tvInfoBerlangganan = tvInfoBerlangganan;
    this.tvInfoSukses = tvInfoSukses;
    this.tvInfoTerimakasih = tvInfoTerimakasih;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching always waits for the next step; passing true for attachToParent therefore needs a
    // non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.activity_payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentSuccessBinding bind(@NonNull View rootView) {

    int id;
    // When a break happens, id still holds the id being looked up at that moment, so the code
    // after this block can name exactly which view was missing.
    missingId: {
      id = R.id.btn_continue;
      AppCompatButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.iv_checklist;
      ImageView ivChecklist = ViewBindings.findChildViewById(rootView, id);
      if (ivChecklist == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_line_2;
      ImageView ivLine2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLine2 == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Runs only after the loading view is known to be non-null; that child becomes the root
      // handed to ProgressLayoutBinding.bind.
      ProgressLayoutBinding binding_loading = ProgressLayoutBinding.bind(loading);

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_info_berhasil;
      TextView tvInfoBerhasil = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBerhasil == null) {
        break missingId;
      }

      id = R.id.tv_info_berlangganan;
      TextView tvInfoBerlangganan = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoBerlangganan == null) {
        break missingId;
      }

      id = R.id.tv_info_sukses;
      TextView tvInfoSukses = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSukses == null) {
        break missingId;
      }

      id = R.id.tv_info_terimakasih;
      TextView tvInfoTerimakasih = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTerimakasih == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException instead of the missing-id message.
      return new ActivityPaymentSuccessBinding((ConstraintLayout) rootView, btnContinue,
          ivChecklist, ivLine, ivLine2, binding_loading, snackbarContent, tvInfoBerhasil,
          tvInfoBerlangganan, tvInfoSukses, tvInfoTerimakasih);
    }
    // Reached only through a break. For example, if btn_continue is found but iv_checklist is not,
    // id still holds iv_checklist's value, so the message ends with that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
