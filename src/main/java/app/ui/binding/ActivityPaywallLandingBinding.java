/*
 * Wraps the inflated activity_paywall_landing_v2 layout in an object that holds a typed reference
 * to each of its required views, so callers reach them as fields instead of repeating lookups.
 * Both inflate overloads build the tree and pass its root to bind. bind looks up every id in a
 * fixed order, wraps three included sub-layouts in their own binding classes, and builds the
 * object only if all lookups succeed. The first id that cannot be found ends the call with a
 * NullPointerException naming that id, so a half-filled instance is never returned. The fields are
 * final and are set once, in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;

public final class ActivityPaywallLandingBinding implements ViewBinding {
  /**
   * This is the root of the inflated tree. bind casts the view it receives to ConstraintLayout, so
   * a root of any other class fails at that cast.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgOverlay;

  @NonNull
  public final FrameLayout containerRoot;

  /**
   * This field holds a nested binding rather than a view. bind finds the included layout's root by
   * id and hands it to ErrorStateBinding.bind, so that layout's children are reached through this
   * object.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Like fragmentErrorState, this field and layoutPaywallFeature are nested bindings, built from
   * the views found under layout_paywall_default and layout_paywall_feature.
   */
  @NonNull
  public final PaywallDefaultBinding layoutPaywallDefault;

  @NonNull
  public final PaywallBinding3 layoutPaywallFeature;

  @NonNull
  public final KompasShimmerLayout shimmer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar tbApp;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSubscription;

  @NonNull
  public final SwipeRefreshLayout swipePaywallLanding;

  /**
   * This field is typed as plain View, so bind only checks that a view with this id exists, not
   * what class it is. The same holds for paywall2Empty.
   */
  @NonNull
  public final View layoutPaywall2Page;

  @NonNull
  public final ShimmerFrameLayout paywall2ShimmerLayout;

  @NonNull
  public final View paywall2Empty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvExpired;

  @NonNull
  public final MaterialButton btnSubscribe;

  @NonNull
  public final TextView btnRedeemCode;

  @NonNull
  public final RecyclerView rvPaywall2Tabs;

  @NonNull
  public final ViewPager2 viewPagerPaywall2Pages;

  public ActivityPaywallLandingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgOverlay, @NonNull FrameLayout containerRoot,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull AppCompatImageView ivBack,
      @NonNull PaywallDefaultBinding layoutPaywallDefault,
      @NonNull PaywallBinding3 layoutPaywallFeature, @NonNull KompasShimmerLayout shimmer,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar tbApp, @NonNull TextView tvLogin,
      @NonNull TextView tvSubscription, @NonNull SwipeRefreshLayout swipePaywallLanding, @NonNull View layoutPaywall2Page, @NonNull ShimmerFrameLayout paywall2ShimmerLayout, @NonNull View paywall2Empty, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView tvExpired, @NonNull MaterialButton btnSubscribe, @NonNull TextView btnRedeemCode, @NonNull RecyclerView rvPaywall2Tabs, @NonNull ViewPager2 viewPagerPaywall2Pages) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.containerRoot = containerRoot;
    this.fragmentErrorState = fragmentErrorState;
    this.ivBack = ivBack;
    this.layoutPaywallDefault = layoutPaywallDefault;
    this.layoutPaywallFeature = layoutPaywallFeature;
    this.shimmer = shimmer;
    this.snackbarContent = snackbarContent;
    this.tbApp = tbApp;
    this.tvLogin = tvLogin;
    this.tvSubscription = tvSubscription;
    this.swipePaywallLanding = swipePaywallLanding;
    this.layoutPaywall2Page = layoutPaywall2Page;
    this.paywall2ShimmerLayout = paywall2ShimmerLayout;
    this.paywall2Empty = paywall2Empty;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvExpired = tvExpired;
    this.btnSubscribe = btnSubscribe;
    this.btnRedeemCode = btnRedeemCode;
    this.rvPaywall2Tabs = rvPaywall2Tabs;
    this.viewPagerPaywall2Pages = viewPagerPaywall2Pages;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind was given. Attaching it attaches every view referenced by this
    // object.
    return rootView;
  }

  @NonNull
  public static ActivityPaywallLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies layout params here, and the
    // addView below does the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_paywall_landing_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the inflated root, not on the parent, so the lookups stay inside this
    // layout.
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallLandingBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup. On a break out of the block below, it still holds the
    // id of the first view that was not found.
    int id;
    // Each break jumps past the return to the throw at the end of the method. Only a run in which
    // every lookup succeeds reaches the constructor.
    missingId: {
      id = R.id.bg_overlay;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with the right id but a different class raises ClassCastException here,
      // not the missing-view error.
      AppCompatImageView bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.container_root;
      FrameLayout containerRoot = ViewBindings.findChildViewById(rootView, id);
      if (containerRoot == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the later lookups run, so
      // a failure inside it surfaces before any remaining id is checked.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_paywall_default;
      View layoutPaywallDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaywallDefault == null) {
        break missingId;
      }
      PaywallDefaultBinding binding_layoutPaywallDefault = PaywallDefaultBinding.bind(layoutPaywallDefault);

      id = R.id.layout_paywall_feature;
      View layoutPaywallFeature = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaywallFeature == null) {
        break missingId;
      }
      PaywallBinding3 binding_layoutPaywallFeature = PaywallBinding3.bind(layoutPaywallFeature);

      id = R.id.shimmer;
      KompasShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      // PaywallDefaultBinding also looks up snackbar_content and tv_title, under its own root.
      // Here the search starts at the activity root and returns the first matching descendant it
      // reaches.
      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tb_app;
      Toolbar tbApp = ViewBindings.findChildViewById(rootView, id);
      if (tbApp == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      id = R.id.swipe_paywall_landing;
      SwipeRefreshLayout swipePaywallLanding = ViewBindings.findChildViewById(rootView, id);
      if (swipePaywallLanding == null) {
        break missingId;
      }

      id = R.id.layout_paywall2_page;
      View layoutPaywall2Page = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaywall2Page == null) {
        break missingId;
      }

      id = R.id.paywall2_shimmer_layout;
      ShimmerFrameLayout paywall2ShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (paywall2ShimmerLayout == null) {
        break missingId;
      }

      id = R.id.paywall2_empty;
      View paywall2Empty = ViewBindings.findChildViewById(rootView, id);
      if (paywall2Empty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expired;
      TextView tvExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvExpired == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.btn_redeem_code;
      TextView btnRedeemCode = ViewBindings.findChildViewById(rootView, id);
      if (btnRedeemCode == null) {
        break missingId;
      }

      id = R.id.rv_paywall2_tabs;
      RecyclerView rvPaywall2Tabs = ViewBindings.findChildViewById(rootView, id);
      if (rvPaywall2Tabs == null) {
        break missingId;
      }

      id = R.id.view_pager_paywall2_pages;
      ViewPager2 viewPagerPaywall2Pages = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerPaywall2Pages == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout. The argument order must
      // match the constructor's parameter list, which follows the field order.
      return new ActivityPaywallLandingBinding((ConstraintLayout) rootView, bgOverlay,
          containerRoot, binding_fragmentErrorState, ivBack, binding_layoutPaywallDefault,
          binding_layoutPaywallFeature, shimmer, snackbarContent, tbApp, tvLogin, tvSubscription,
          swipePaywallLanding, layoutPaywall2Page, paywall2ShimmerLayout, paywall2Empty, tvTitle, tvDesc, tvExpired, btnSubscribe, btnRedeemCode, rvPaywall2Tabs, viewPagerPaywall2Pages);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of every field: binding fails at once rather than
    // returning an instance that holds a null reference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
