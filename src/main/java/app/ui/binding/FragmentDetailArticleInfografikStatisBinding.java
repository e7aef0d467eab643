/*
 * Gives typed access to the detail_article_infografik_statis layout. inflate produces the tree and
 * bind fills ten final fields from it in a fixed order of id lookups. Three of those ids are
 * included layouts, wrapped in their own binding classes. The rest are stored directly as their
 * concrete view types. The first id not found ends bind with a NullPointerException carrying that
 * id's resource name. A returned binding therefore always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;

public final class FragmentDetailArticleInfografikStatisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding over the included layout at R.id.floating_offer_detail, not the view itself.
   */
  @NonNull
  public final FloatingOfferDetailBinding floatingOfferDetail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivFontAdjustment;

  @NonNull
  public final ImageView ivShare;

  /**
   * A nested binding over the included no-connection layout; its own views are reached through
   * this object.
   */
  @NonNull
  public final NoInternetBinding layoutNoConnection;

  /**
   * A nested binding over the included full-screen progress layout at R.id.loading_fullscreen.
   */
  @NonNull
  public final ProgressLayoutBinding loadingFullscreen;

  /**
   * A library shimmer container; this binding only stores it, and starting or stopping the effect
   * is left to callers.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainerArticle;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final NestedScrollView svContent;

  /**
   * Private, so that only bind, after checking every lookup, can create an instance.
   */
  private FragmentDetailArticleInfografikStatisBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingOfferDetailBinding floatingOfferDetail,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivBookmark,
      @NonNull ImageView ivFontAdjustment,
      @NonNull ImageView ivShare,
      @NonNull NoInternetBinding layoutNoConnection,
      @NonNull ProgressLayoutBinding loadingFullscreen,
      @NonNull ShimmerFrameLayout shimmerContainerArticle,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull NestedScrollView svContent) {
    this.rootView = rootView;
    this.floatingOfferDetail = floatingOfferDetail;
    this.ivBack = ivBack;
    this.ivBookmark = ivBookmark;
    this.ivFontAdjustment = ivFontAdjustment;
    this.ivShare = ivShare;
    this.layoutNoConnection = layoutNoConnection;
    this.loadingFullscreen = loadingFullscreen;
    this.shimmerContainerArticle = shimmerContainerArticle;
    this.snackbarContent = snackbarContent;
    this.svContent = svContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailArticleInfografikStatisBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailArticleInfografikStatisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the new root, which bind needs, rather than
    // the parent. The addView below then attaches it when asked, and needs a non-null parent.
    View root = inflater.inflate(R.layout.detail_article_infografik_statis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailArticleInfografikStatisBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so breaking out of this block leaves id naming the view that was
    // not found; the lookups after it are skipped.
    missingId: {
      id = R.id.floating_offer_detail;
      View floatingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (floatingOfferDetail == null) {
        break missingId;
      }
      // Wraps the included view only after its null check, before the next id is looked up.
      FloatingOfferDetailBinding binding_floatingOfferDetail = FloatingOfferDetailBinding.bind(floatingOfferDetail);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_font_adjustment;
      ImageView ivFontAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (ivFontAdjustment == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_no_connection;
      View layoutNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoConnection == null) {
        break missingId;
      }
      NoInternetBinding binding_layoutNoConnection = NoInternetBinding.bind(layoutNoConnection);

      id = R.id.loading_fullscreen;
      View loadingFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingFullscreen == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_loadingFullscreen = ProgressLayoutBinding.bind(loadingFullscreen);

      id = R.id.shimmer_container_article;
      // The generic lookup is checked against the declared type only at this assignment; a view of
      // another class at this id throws ClassCastException.
      ShimmerFrameLayout shimmerContainerArticle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerArticle == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView svContent = ViewBindings.findChildViewById(rootView, id);
      if (svContent == null) {
        break missingId;
      }

      // Reached only if all ten lookups succeeded; the root must be a ConstraintLayout for the
      // cast to pass.
      return new FragmentDetailArticleInfografikStatisBinding((ConstraintLayout) rootView, binding_floatingOfferDetail, ivBack, ivBookmark, ivFontAdjustment, ivShare, binding_layoutNoConnection, binding_loadingFullscreen, shimmerContainerArticle, snackbarContent, svContent);
    }
    // For example, if the scroll view is absent, every earlier lookup succeeds and id stays
    // R.id.sv_content, so the message ends with <package>:id/sv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
