/*
 * Binds the paywall bottom sheet, a FrameLayout root that holds the parts below. These are a
 * background layer, sheet content with toolbar, back icon, titles, help and benefit text, a scroll
 * view with a list, a content spinner, a snackbar host, and a critical-loading frame. Two children
 * are included layouts, wrapped by BottomSheetBackgroundBinding and FrameBinding, and the
 * background one checks its own blur and overlay views when bound. inflate creates the tree and
 * calls bind. bind finds fifteen children in a fixed order and throws a NullPointerException
 * naming the first missing id, so a partial binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.BottomSheetLayout;

public final class PaywallBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds a binding, not the view, so the blur and overlay layers are reached as
   * bottomSheetBackground.blurBackground and bottomSheetBackground.overlayBackground.
   */
  @NonNull
  public final BottomSheetBackgroundBinding bottomSheetBackground;

  @NonNull
  public final BottomSheetLayout bottomSheetContent;

  @NonNull
  public final AppCompatTextView btnPaywallBenefit;

  @NonNull
  public final ProgressBar contentLoading;

  /**
   * Also an included-layout binding, built by FrameBinding.bind from the view with id
   * critical_loading.
   */
  @NonNull
  public final FrameBinding criticalLoading;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLine;

  /**
   * main is a LinearLayout child found by R.id.main, not the root view.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final RecyclerView rvPaywall;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvHelp;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  public PaywallBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull BottomSheetBackgroundBinding bottomSheetBackground,
      @NonNull BottomSheetLayout bottomSheetContent, @NonNull AppCompatTextView btnPaywallBenefit,
      @NonNull ProgressBar contentLoading, @NonNull FrameBinding criticalLoading,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLine,
      @NonNull LinearLayout main, @NonNull NestedScrollView nestedScroll,
      @NonNull RecyclerView rvPaywall, @NonNull CoordinatorLayout snackbarContent,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView tvHelp, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomSheetBackground = bottomSheetBackground;
    this.bottomSheetContent = bottomSheetContent;
    this.btnPaywallBenefit = btnPaywallBenefit;
    this.contentLoading = contentLoading;
    this.criticalLoading = criticalLoading;
    this.ivBack = ivBack;
    this.ivLine = ivLine;
    this.main = main;
    this.nestedScroll = nestedScroll;
    this.rvPaywall = rvPaywall;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.tvHelp = tvHelp;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout params come from parent while the tree stays detached.
    // It is added by hand only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paywall_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before every lookup, so whichever lookup fails leaves its own id behind.
    // With the first five views found and iv_back absent, the message is built from R.id.iv_back.
    missingId: {
      id = R.id.bottom_sheet_background;
      View bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }
      // If the background's own blur_background or overlay_background is missing, this nested bind
      // throws its NullPointerException from here. That message names the inner id, and it is
      // thrown before the rest of the paywall views are checked.
      BottomSheetBackgroundBinding bottomSheetBackgroundBinding = BottomSheetBackgroundBinding.bind(bottomSheetBackground);

      id = R.id.bottom_sheet_content;
      BottomSheetLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.btn_paywall_benefit;
      AppCompatTextView btnPaywallBenefit = ViewBindings.findChildViewById(rootView, id);
      if (btnPaywallBenefit == null) {
        break missingId;
      }

      id = R.id.content_loading;
      ProgressBar contentLoading = ViewBindings.findChildViewById(rootView, id);
      if (contentLoading == null) {
        break missingId;
      }

      id = R.id.critical_loading;
      View criticalLoading = ViewBindings.findChildViewById(rootView, id);
      if (criticalLoading == null) {
        break missingId;
      }
      // The critical-loading view is bound only after its null check, so FrameBinding.bind never
      // receives null.
      FrameBinding criticalLoadingBinding = FrameBinding.bind(criticalLoading);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.rv_paywall;
      RecyclerView rvPaywall = ViewBindings.findChildViewById(rootView, id);
      if (rvPaywall == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_help;
      AppCompatTextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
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

      // All fifteen lookups succeeded to reach here; the root is cast to FrameLayout, so a
      // different root type throws ClassCastException.
      return new PaywallBottomSheetBinding((FrameLayout) rootView, bottomSheetBackgroundBinding,
          bottomSheetContent, btnPaywallBenefit, contentLoading, criticalLoadingBinding, ivBack,
          ivLine, main, nestedScroll, rvPaywall, snackbarContent, toolbar, tvHelp, tvSubtitle,
          tvTitle);
    }
    // getResourceName turns the stored numeric id into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
