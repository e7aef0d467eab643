/*
 * Maps the fragment_detail_article_icm_hybrid layout onto typed fields, mixing plain views with
 * five nested binding objects for the bottom sheet, loading, floating offer, error state and menu
 * toolbar sub-layouts. inflate builds a detached root, adds it to the parent only on request, then
 * calls bind. bind resolves fifteen children in declaration order and wraps each sub-layout view
 * in its own binding as soon as that view is found. It constructs the object only after every
 * lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.ArticlePaywallView;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentDetailArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the binding for the view with id bottomSheet, which is a different lookup from the
   * related_bottom_sheet CoordinatorLayout kept in relatedBottomSheet.
   */
  @NonNull
  public final RelatedArticleBinding2 bottomSheet;

  /**
   * Comes from the view with id cl_loading; the field name does not match the id.
   */
  @NonNull
  public final ProgressLayoutBinding loading;

  @NonNull
  public final FrameLayout containerMeteredWall;

  @NonNull
  public final FloatingOfferDetailBinding floatingOfferDetail;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  /**
   * A WebView stored under the id iframe; bind requires it just like every other child.
   */
  @NonNull
  public final WebView iframe;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFontAdjustment;

  @NonNull
  public final ArticlePaywallView llPaywall;

  @NonNull
  public final ToolbarBinding menuToolbar;

  @NonNull
  public final CoordinatorLayout relatedBottomSheet;

  @NonNull
  public final KompasShimmerLayout shimmer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  public FragmentDetailArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelatedArticleBinding2 bottomSheet, @NonNull ProgressLayoutBinding loading,
      @NonNull FrameLayout containerMeteredWall,
      @NonNull FloatingOfferDetailBinding floatingOfferDetail,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull WebView iframe,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivFontAdjustment,
      @NonNull ArticlePaywallView llPaywall, @NonNull ToolbarBinding menuToolbar,
      @NonNull CoordinatorLayout relatedBottomSheet, @NonNull KompasShimmerLayout shimmer,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar toolbar,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.loading = loading;
    this.containerMeteredWall = containerMeteredWall;
    this.floatingOfferDetail = floatingOfferDetail;
    this.fragmentErrorState = fragmentErrorState;
    this.iframe = iframe;
    this.ivBack = ivBack;
    this.ivFontAdjustment = ivFontAdjustment;
    this.llPaywall = llPaywall;
    this.menuToolbar = menuToolbar;
    this.relatedBottomSheet = relatedBottomSheet;
    this.shimmer = shimmer;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives the root no parent, so it gets no layout params from a parent and is left detached;
    // the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies the layout params type for the root, and false defers attaching to the
    // check below.
    View root = inflater.inflate(R.layout.fragment_detail_article_icm_hybrid, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailArticleBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    missingId: {
      // The id is recorded before each lookup, so after a break it names the first child that was
      // absent; e.g. a missing iframe leaves id at R.id.iframe, and the views from iv_back onward
      // are not looked up.
      id = R.id.bottomSheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // The found view goes straight to the nested binding's bind, so that call runs before any
      // later id here is looked up. Only the nested binding object is kept, not the raw view.
      RelatedArticleBinding2 bindingBottomSheet = RelatedArticleBinding2.bind(bottomSheet);

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The lookup uses cl_loading, but the result is stored in the loading field.
      ProgressLayoutBinding loading = ProgressLayoutBinding.bind(clLoading);

      id = R.id.container_metered_wall;
      FrameLayout containerMeteredWall = ViewBindings.findChildViewById(rootView, id);
      if (containerMeteredWall == null) {
        break missingId;
      }

      id = R.id.floating_offer_detail;
      View floatingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (floatingOfferDetail == null) {
        break missingId;
      }
      FloatingOfferDetailBinding bindingFloatingOfferDetail = FloatingOfferDetailBinding.bind(floatingOfferDetail);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding bindingFragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iframe;
      WebView iframe = ViewBindings.findChildViewById(rootView, id);
      if (iframe == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_font_adjustment;
      AppCompatImageView ivFontAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (ivFontAdjustment == null) {
        break missingId;
      }

      id = R.id.ll_paywall;
      ArticlePaywallView llPaywall = ViewBindings.findChildViewById(rootView, id);
      if (llPaywall == null) {
        break missingId;
      }

      id = R.id.menu_toolbar;
      View menuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuToolbar == null) {
        break missingId;
      }
      // menu_toolbar is kept only through its ToolbarBinding; the plain Toolbar stored in toolbar
      // comes from the separate id toolbar below.
      ToolbarBinding bindingMenuToolbar = ToolbarBinding.bind(menuToolbar);

      id = R.id.related_bottom_sheet;
      CoordinatorLayout relatedBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (relatedBottomSheet == null) {
        break missingId;
      }

      id = R.id.shimmer;
      KompasShimmerLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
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

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast. Arguments follow constructor order, so
      // a new child must be added in the same position here, in the constructor and in the field
      // list.
      return new FragmentDetailArticleBinding((ConstraintLayout) rootView, bindingBottomSheet,
          loading, containerMeteredWall, bindingFloatingOfferDetail, bindingFragmentErrorState,
          iframe, ivBack, ivFontAdjustment, llPaywall, bindingMenuToolbar, relatedBottomSheet,
          shimmer, snackbarContent, toolbar, tvCategory);
    }
    // Only the first missing id is reported, even if several children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
