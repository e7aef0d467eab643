/*
 * Binds a layout that this class never inflates: there is no inflate method, so bind is the only
 * entry point, and it receives a view that already sits in a larger tree.
 * ActivityPaywallLandingBinding finds that view under layout_paywall_default and passes it in.
 * bind resolves eighteen required children by id, in order, under that view, and constructs the
 * object once all are present. The first one missing ends the call with a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PaywallDefaultBinding implements ViewBinding {
  /**
   * Set to the view passed into bind and cast to ConstraintLayout, so the included layout's top
   * view must be of that class.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final ConstraintLayout clTermCondition;

  @NonNull
  public final ImageView ivShowTc;

  @NonNull
  public final ImageView ivThumbnail;

  /**
   * line0 and line1 are typed as plain View, so bind checks only that they are present.
   */
  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ConstraintLayout rlFixedButton;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * The activity binding also looks up snackbar_content, starting from its own root. The two
   * fields refer to the same view only if the lookup from that root reaches this one first.
   */
  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvContentCancel;

  @NonNull
  public final TextView tvStartFrom;

  @NonNull
  public final TextView tvStartFromPlan;

  @NonNull
  public final TextView tvStartFromPrice;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleCancel;

  @NonNull
  public final TextView tvTitleTc;

  /**
   * The constructor assigns each argument in order, without null checks. It relies on bind having
   * confirmed every view.
   */
  public PaywallDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull ConstraintLayout clTermCondition,
      @NonNull ImageView ivShowTc, @NonNull ImageView ivThumbnail, @NonNull View line0,
      @NonNull View line1, @NonNull NestedScrollView nsvContent,
      @NonNull ConstraintLayout rlFixedButton, @NonNull RecyclerView rvContent,
      @NonNull CoordinatorLayout snackbarContent, @NonNull TextView tvContentCancel,
      @NonNull TextView tvStartFrom, @NonNull TextView tvStartFromPlan,
      @NonNull TextView tvStartFromPrice, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleCancel, @NonNull TextView tvTitleTc) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.clTermCondition = clTermCondition;
    this.ivShowTc = ivShowTc;
    this.ivThumbnail = ivThumbnail;
    this.line0 = line0;
    this.line1 = line1;
    this.nsvContent = nsvContent;
    this.rlFixedButton = rlFixedButton;
    this.rvContent = rvContent;
    this.snackbarContent = snackbarContent;
    this.tvContentCancel = tvContentCancel;
    this.tvStartFrom = tvStartFrom;
    this.tvStartFromPlan = tvStartFromPlan;
    this.tvStartFromPrice = tvStartFromPrice;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvTitleCancel = tvTitleCancel;
    this.tvTitleTc = tvTitleTc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches only below rootView, so ids that also occur in the enclosing activity layout, such as
   * tv_title, resolve to the copy inside this included layout.
   */
  @NonNull
  public static PaywallDefaultBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the first missing view.
    missingId: {
      id = R.id.btn_apply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.cl_term_condition;
      ConstraintLayout clTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (clTermCondition == null) {
        break missingId;
      }

      // The ids here mix naming styles, such as iv_showTc, rl_fixedButton and tv_contentCancel.
      // Each must match the layout exactly, because the lookup uses the generated id.
      id = R.id.iv_showTc;
      ImageView ivShowTc = ViewBindings.findChildViewById(rootView, id);
      if (ivShowTc == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.line_0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      // The generic result is cast at this assignment. A view of another class with this id raises
      // ClassCastException instead of the missing-view error.
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rl_fixedButton;
      ConstraintLayout rlFixedButton = ViewBindings.findChildViewById(rootView, id);
      if (rlFixedButton == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_contentCancel;
      TextView tvContentCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCancel == null) {
        break missingId;
      }

      id = R.id.tv_start_from;
      TextView tvStartFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFrom == null) {
        break missingId;
      }

      id = R.id.tv_start_from_plan;
      TextView tvStartFromPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFromPlan == null) {
        break missingId;
      }

      id = R.id.tv_start_from_price;
      TextView tvStartFromPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvStartFromPrice == null) {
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

      id = R.id.tv_titleCancel;
      TextView tvTitleCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCancel == null) {
        break missingId;
      }

      id = R.id.tv_titleTc;
      TextView tvTitleTc = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTc == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The root cast and the argument order must
      // stay consistent with the constructor's parameters.
      return new PaywallDefaultBinding((ConstraintLayout) rootView, btnApply, clTermCondition,
          ivShowTc, ivThumbnail, line0, line1, nsvContent, rlFixedButton, rvContent,
          snackbarContent, tvContentCancel, tvStartFrom, tvStartFromPlan, tvStartFromPrice,
          tvSubtitle, tvTitle, tvTitleCancel, tvTitleTc);
    }
    // The message uses the resource name of the id saved before the failed lookup, not a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
