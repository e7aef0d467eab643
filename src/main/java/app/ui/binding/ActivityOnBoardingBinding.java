/*
 * Holds typed references to the views of the activity_on_boarding layout that carry an id, so
 * callers reach them through fields instead of repeated lookups. The two-argument-free inflate and
 * the three-argument inflate both create the tree and hand its root to bind. A caller can also
 * pass an already inflated root straight to bind. bind looks up each view in a fixed order, wraps
 * the three included sub-layouts in their own bindings, and builds the instance only when every
 * lookup succeeds; otherwise it throws, naming the first missing id. All fields are final and set
 * once, so a re-inflated tree needs a new binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityOnBoardingBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; contentLayout refers to this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included layout under bs_network; that layout's own views are reached
   * through it, not through this class.
   */
  @NonNull
  public final NoInternetBinding bsNetwork;

  /**
   * Nested binding for the included layout under bs_server, built the same way as bsNetwork.
   */
  @NonNull
  public final TryAgainErrorBinding bsServer;

  @NonNull
  public final RelativeLayout btLanjut;

  @NonNull
  public final RelativeLayout btSelesai;

  /**
   * This and the next eleven fields are Guidelines, which are invisible ConstraintLayout anchors;
   * holding them lets callers move the boundaries that other views are constrained to.
   */
  @NonNull
  public final Guideline guidelineBtSelesaiBottom;

  @NonNull
  public final Guideline guidelineBtSelesaiTop;

  @NonNull
  public final Guideline guidelineIvLogoBottom;

  @NonNull
  public final Guideline guidelineIvLogoTop;

  @NonNull
  public final Guideline guidelineLaOnboardingBottom;

  @NonNull
  public final Guideline guidelineLaOnboardingTop;

  @NonNull
  public final Guideline guidelineTlIndicatorBottom;

  @NonNull
  public final Guideline guidelineTlIndicatorTop;

  @NonNull
  public final Guideline guidelineTvLewatiTop;

  @NonNull
  public final Guideline guidelineVpOnboardingBottom;

  @NonNull
  public final Guideline guidelineVpOnboardingTop;

  @NonNull
  public final Guideline guidelineVpTvLewatiBottom;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LottieAnimationView laOnboarding;

  /**
   * Nested binding for the included layout under the loading id.
   */
  @NonNull
  public final ProgressLayoutBinding loading;

  /**
   * Same object as rootView, because bind casts the root itself rather than finding a child, so a
   * change made through one shows through the other.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TabLayout tlIndicator;

  @NonNull
  public final TextView tvLewati;

  @NonNull
  public final ViewPager2 vpOnboarding;

  /**
   * Stores the references exactly as given, with no lookups or checks. The arguments follow the
   * lookup order in bind, and twelve Guideline parameters sit side by side, so a swapped pair
   * would still compile; keep both lists in step when adding a view.
   */
  public ActivityOnBoardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoInternetBinding bsNetwork, @NonNull TryAgainErrorBinding bsServer,
      @NonNull RelativeLayout btLanjut, @NonNull RelativeLayout btSelesai,
      @NonNull Guideline guidelineBtSelesaiBottom, @NonNull Guideline guidelineBtSelesaiTop,
      @NonNull Guideline guidelineIvLogoBottom, @NonNull Guideline guidelineIvLogoTop,
      @NonNull Guideline guidelineLaOnboardingBottom, @NonNull Guideline guidelineLaOnboardingTop,
      @NonNull Guideline guidelineTlIndicatorBottom, @NonNull Guideline guidelineTlIndicatorTop,
      @NonNull Guideline guidelineTvLewatiTop, @NonNull Guideline guidelineVpOnboardingBottom,
      @NonNull Guideline guidelineVpOnboardingTop, @NonNull Guideline guidelineVpTvLewatiBottom,
      @NonNull ImageView ivLogo, @NonNull LottieAnimationView laOnboarding,
      @NonNull ProgressLayoutBinding loading, @NonNull ConstraintLayout contentLayout,
      @NonNull CoordinatorLayout snackbarContent, @NonNull TabLayout tlIndicator,
      @NonNull TextView tvLewati, @NonNull ViewPager2 vpOnboarding) {
    this.rootView = rootView;
    this.bsNetwork = bsNetwork;
    this.bsServer = bsServer;
    this.btLanjut = btLanjut;
    this.btSelesai = btSelesai;
    this.guidelineBtSelesaiBottom = guidelineBtSelesaiBottom;
    this.guidelineBtSelesaiTop = guidelineBtSelesaiTop;
    this.guidelineIvLogoBottom = guidelineIvLogoBottom;
    this.guidelineIvLogoTop = guidelineIvLogoTop;
    this.guidelineLaOnboardingBottom = guidelineLaOnboardingBottom;
    this.guidelineLaOnboardingTop = guidelineLaOnboardingTop;
    this.guidelineTlIndicatorBottom = guidelineTlIndicatorBottom;
    this.guidelineTlIndicatorTop = guidelineTlIndicatorTop;
    this.guidelineTvLewatiTop = guidelineTvLewatiTop;
    this.guidelineVpOnboardingBottom = guidelineVpOnboardingBottom;
    this.guidelineVpOnboardingTop = guidelineVpOnboardingTop;
    this.guidelineVpTvLewatiBottom = guidelineVpTvLewatiBottom;
    this.ivLogo = ivLogo;
    this.laOnboarding = laOnboarding;
    this.loading = loading;
    this.contentLayout = contentLayout;
    this.snackbarContent = snackbarContent;
    this.tlIndicator = tlIndicator;
    this.tvLewati = tvLewati;
    this.vpOnboarding = vpOnboarding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached tree: with no parent, no layout params are derived from the root's layout
   * attributes and nothing is attached.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because parent.addView is called on it.
   */
  @NonNull
  public static ActivityOnBoardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams from the root's layout
    // attributes. Attaching is done separately below so that the value handed to bind is always
    // the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_on_boarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityOnBoardingBinding.bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches below rootView. A miss
   * breaks out of the labelled block with id still holding that lookup's id. rootView must be a
   * ConstraintLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityOnBoardingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bs_network;
      View bsNetwork = ViewBindings.findChildViewById(rootView, id);
      if (bsNetwork == null) {
        break missingId;
      }
      // The nested bind checks that included layout's own children, so a child missing there
      // throws from NoInternetBinding.bind rather than from this method.
      NoInternetBinding bsNetworkBinding = NoInternetBinding.bind(bsNetwork);

      id = R.id.bs_server;
      View bsServer = ViewBindings.findChildViewById(rootView, id);
      if (bsServer == null) {
        break missingId;
      }
      TryAgainErrorBinding bsServerBinding = TryAgainErrorBinding.bind(bsServer);

      id = R.id.bt_lanjut;
      RelativeLayout btLanjut = ViewBindings.findChildViewById(rootView, id);
      if (btLanjut == null) {
        break missingId;
      }

      id = R.id.bt_selesai;
      RelativeLayout btSelesai = ViewBindings.findChildViewById(rootView, id);
      if (btSelesai == null) {
        break missingId;
      }

      id = R.id.guideline_bt_selesai_bottom;
      Guideline guidelineBtSelesaiBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtSelesaiBottom == null) {
        break missingId;
      }

      id = R.id.guideline_bt_selesai_top;
      Guideline guidelineBtSelesaiTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBtSelesaiTop == null) {
        break missingId;
      }

      // The field name and the resource id name differ here, and again for the next guideline and
      // for ivLogo, so search the layout by id rather than by field name.
      id = R.id.guideline_iv_kompas_bottom;
      Guideline guidelineIvLogoBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIvLogoBottom == null) {
        break missingId;
      }

      id = R.id.guideline_iv_kompas_top;
      Guideline guidelineIvLogoTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineIvLogoTop == null) {
        break missingId;
      }

      id = R.id.guideline_la_onboarding_bottom;
      Guideline guidelineLaOnboardingBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLaOnboardingBottom == null) {
        break missingId;
      }

      id = R.id.guideline_la_onboarding_top;
      Guideline guidelineLaOnboardingTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLaOnboardingTop == null) {
        break missingId;
      }

      id = R.id.guideline_tl_indicator_bottom;
      Guideline guidelineTlIndicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTlIndicatorBottom == null) {
        break missingId;
      }

      id = R.id.guideline_tl_indicator_top;
      Guideline guidelineTlIndicatorTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTlIndicatorTop == null) {
        break missingId;
      }

      id = R.id.guideline_tv_lewati_top;
      Guideline guidelineTvLewatiTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTvLewatiTop == null) {
        break missingId;
      }

      id = R.id.guideline_vp_onboarding_bottom;
      Guideline guidelineVpOnboardingBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVpOnboardingBottom == null) {
        break missingId;
      }

      id = R.id.guideline_vp_onboarding_top;
      Guideline guidelineVpOnboardingTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVpOnboardingTop == null) {
        break missingId;
      }

      id = R.id.guideline_vp_tv_lewati_bottom;
      Guideline guidelineVpTvLewatiBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVpTvLewatiBottom == null) {
        break missingId;
      }

      id = R.id.iv_kompas;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.la_onboarding;
      LottieAnimationView laOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (laOnboarding == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // As with the other included layouts, a missing child inside the progress layout is reported
      // by ProgressLayoutBinding.bind.
      ProgressLayoutBinding loadingBinding = ProgressLayoutBinding.bind(loading);

      // Not looked up, because the root itself serves as the content layout and the child search
      // starts below rootView. The cast runs before the remaining lookups, so a root of another
      // type fails here even if the later views exist.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tl_indicator;
      TabLayout tlIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tlIndicator == null) {
        break missingId;
      }

      id = R.id.tv_lewati;
      TextView tvLewati = ViewBindings.findChildViewById(rootView, id);
      if (tvLewati == null) {
        break missingId;
      }

      id = R.id.vp_onboarding;
      ViewPager2 vpOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (vpOnboarding == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is passed twice, once as the root
      // and once as contentLayout.
      return new ActivityOnBoardingBinding((ConstraintLayout) rootView, bsNetworkBinding,
          bsServerBinding, btLanjut, btSelesai, guidelineBtSelesaiBottom, guidelineBtSelesaiTop,
          guidelineIvLogoBottom, guidelineIvLogoTop, guidelineLaOnboardingBottom,
          guidelineLaOnboardingTop, guidelineTlIndicatorBottom, guidelineTlIndicatorTop,
          guidelineTvLewatiTop, guidelineVpOnboardingBottom, guidelineVpOnboardingTop,
          guidelineVpTvLewatiBottom, ivLogo, laOnboarding, loadingBinding, contentLayout,
          snackbarContent, tlIndicator, tvLewati, vpOnboarding);
    }
    // getResourceName returns the full package:type/entry form, so a missing tv_lewati, for
    // example, gives a name ending in id/tv_lewati, which is then appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing found before the miss is returned; the caller gets either a complete binding or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
