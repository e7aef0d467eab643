/*
 * Builds a typed binding for the detail_article_hybrid_icm layout, which mixes plain views, custom
 * views and four included sub-layouts. inflate creates the tree and hands its root to bind. bind
 * resolves twelve ids in a fixed order and wraps each included sub-layout in its own binding
 * class. Only when every lookup succeeds does it call the private constructor. The result never
 * changes afterwards: the root is reached through getRoot and every child through a public final
 * field, so callers never repeat findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.ArticlePaywallView;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;

public final class FragmentDetailArticleHybridIcmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding, not a View: bind wraps the view found at R.id.bottom_sheet with
   * RelatedArticleBinding2.bind, and that view's children are reached through this object.
   */
  @NonNull
  public final RelatedArticleBinding2 bottomSheet;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FloatingOfferDetailBinding floatingOfferDetail;

  /**
   * The WebView found at R.id.iframe. This class only stores it and configures nothing on it.
   */
  @NonNull
  public final WebView iframe;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFontAdjustment;

  @NonNull
  public final ArticlePaywallView llPaywall;

  @NonNull
  public final ProgressLayoutBinding progressLayout;

  @NonNull
  public final KompasShimmerLayout shimmer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final MenuToolbarBinding toolbar;

  @NonNull
  public final TextView tvCategory;

  /**
   * Receives the wrapper bindings for the four included layouts, not their raw root views. Callers
   * needing those roots go through each wrapper.
   */
  private FragmentDetailArticleHybridIcmBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelatedArticleBinding2 bottomSheet,
      @NonNull FrameLayout flContainer,
      @NonNull FloatingOfferDetailBinding floatingOfferDetail,
      @NonNull WebView iframe,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivFontAdjustment,
      @NonNull ArticlePaywallView llPaywall,
      @NonNull ProgressLayoutBinding progressLayout,
      @NonNull KompasShimmerLayout shimmer,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull MenuToolbarBinding toolbar,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.flContainer = flContainer;
    this.floatingOfferDetail = floatingOfferDetail;
    this.iframe = iframe;
    this.ivBack = ivBack;
    this.ivFontAdjustment = ivFontAdjustment;
    this.llPaywall = llPaywall;
    this.progressLayout = progressLayout;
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
  public static FragmentDetailArticleHybridIcmBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailArticleHybridIcmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent; the
    // manual addView below does the attaching. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.detail_article_hybrid_icm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailArticleHybridIcmBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the id that failed. Because the lookups run in a fixed order, only the first missing
    // view is reported.
    missingId: {
      id = R.id.bottom_sheet;
      // An included layout is looked up as a plain View because only its root id is known at this
      // level; the typed wrapper is made right after the null check.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. It also runs
      // before any later id here is looked up.
      RelatedArticleBinding2 binding_bottomSheet = RelatedArticleBinding2.bind(bottomSheet);

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.floating_offer_detail;
      View floatingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (floatingOfferDetail == null) {
        break missingId;
      }
      FloatingOfferDetailBinding binding_floatingOfferDetail = FloatingOfferDetailBinding.bind(floatingOfferDetail);

      id = R.id.iframe;
      WebView iframe = ViewBindings.findChildViewById(rootView, id);
      if (iframe == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_font_adjustment;
      ImageView ivFontAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (ivFontAdjustment == null) {
        break missingId;
      }

      id = R.id.ll_paywall;
      // findChildViewById is generic, so the type is enforced only at this assignment. A view of
      // another class at this id throws ClassCastException rather than yielding null.
      ArticlePaywallView llPaywall = ViewBindings.findChildViewById(rootView, id);
      if (llPaywall == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_progressLayout = ProgressLayoutBinding.bind(progressLayout);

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
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      MenuToolbarBinding binding_toolbar = MenuToolbarBinding.bind(toolbar);

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The cast requires the layout's root to
      // be a ConstraintLayout.
      return new FragmentDetailArticleHybridIcmBinding((ConstraintLayout) rootView, binding_bottomSheet, flContainer, binding_floatingOfferDetail, iframe, ivBack, ivFontAdjustment, llPaywall, binding_progressLayout, shimmer, snackbarContent, binding_toolbar, tvCategory);
    }
    // The message uses the full resource name of the first missing id, e.g.
    // <package>:id/tv_category when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
