/*
 * Holds typed references to the views of the fragment_detail_article_video layout, so callers can
 * reach them without their own id lookups. A binding comes either from inflate, which inflates
 * that layout and then calls bind, or from bind on a root that is already inflated. bind looks up
 * each required child by id in a fixed order and wraps three included sub-layouts in their own
 * binding types. It builds the instance through the constructor only after every lookup succeeds,
 * and otherwise throws rather than return a partial binding. Every field is final, so the binding
 * stays tied to the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.KompasPlayerView;

/**
 * Each field is public and final and is set once by the constructor, so the instance holds a
 * reference to every bound view for as long as the caller keeps it.
 */
public final class DetailArticleVideoBinding implements ViewBinding {
  /**
   * bind fills this by casting the view it was given, so it is the same object the caller passed
   * in, not one of its children.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnSubscribeAnon;

  @NonNull
  public final AppCompatButton btnSubscribeRegon;

  @NonNull
  public final ConstraintLayout clButton;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds the binding of an included sub-layout, not a view; during bind it is built from the
   * child with id cl_loading by LoadingStateBinding.bind.
   */
  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final FrameLayout flBuffering;

  @NonNull
  public final FrameLayout flCantAccessAnon;

  @NonNull
  public final FrameLayout flCantAccessRegon;

  @NonNull
  public final FrameLayout flIdle;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final FrameLayout flPlayer;

  /**
   * Holds the binding built by ActionItemBinding.bind from the child with id
   * floating_offer_detail.
   */
  @NonNull
  public final ActionItemBinding floatingOfferDetail;

  /**
   * Holds the binding built by ErrorStateBinding.bind from the child with id fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final Guideline glDividerButton;

  @NonNull
  public final Guideline glEnd;

  @NonNull
  public final Guideline glEndRegon;

  @NonNull
  public final Guideline glStart;

  @NonNull
  public final Guideline glStartRegon;

  @NonNull
  public final ImageView ivAnonViewThumbnail;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivFontAdjustment;

  @NonNull
  public final ImageView ivIdle;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivRegonViewThumbnail;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivThumbnailVideo;

  @NonNull
  public final ProgressBar pbBuffering;

  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final KompasPlayerView playerView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerArticle;

  @NonNull
  public final Toolbar signUpToolbar;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final NestedScrollView svContent;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvVideoCantAccess;

  @NonNull
  public final TextView tvVideoCantAccessRegon;

  @NonNull
  public final View vSpace;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Stores each argument as given, without checks, because bind is the path that verifies the
   * views. The parameters are positional and many share a type: six FrameLayouts, five Guidelines
   * and nine ImageViews. A call with two of them swapped still compiles but binds the wrong views,
   * so this order must match the call at the end of bind.
   */
  public DetailArticleVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnLogin, @NonNull AppCompatButton btnSubscribeAnon,
      @NonNull AppCompatButton btnSubscribeRegon, @NonNull ConstraintLayout clButton,
      @NonNull ConstraintLayout clContent, @NonNull LoadingStateBinding clLoading,
      @NonNull FrameLayout flBuffering, @NonNull FrameLayout flCantAccessAnon,
      @NonNull FrameLayout flCantAccessRegon, @NonNull FrameLayout flIdle,
      @NonNull FrameLayout flLoading, @NonNull FrameLayout flPlayer,
      @NonNull ActionItemBinding floatingOfferDetail,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull Guideline glDividerButton,
      @NonNull Guideline glEnd, @NonNull Guideline glEndRegon, @NonNull Guideline glStart,
      @NonNull Guideline glStartRegon, @NonNull ImageView ivAnonViewThumbnail,
      @NonNull ImageView ivBack, @NonNull ImageView ivBookmark,
      @NonNull ImageView ivFontAdjustment, @NonNull ImageView ivIdle, @NonNull ImageView ivLoading,
      @NonNull ImageView ivRegonViewThumbnail, @NonNull ImageView ivShare,
      @NonNull ImageView ivThumbnailVideo, @NonNull ProgressBar pbBuffering,
      @NonNull ProgressBar pbContent, @NonNull KompasPlayerView playerView,
      @NonNull RecyclerView rvContent, @NonNull ShimmerFrameLayout shimmerContainerArticle,
      @NonNull Toolbar signUpToolbar, @NonNull CoordinatorLayout snackbarContent,
      @NonNull NestedScrollView svContent, @NonNull TextView tvCategory,
      @NonNull TextView tvVideoCantAccess, @NonNull TextView tvVideoCantAccessRegon,
      @NonNull View vSpace, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSubscribeAnon = btnSubscribeAnon;
    this.btnSubscribeRegon = btnSubscribeRegon;
    this.clButton = clButton;
    this.clContent = clContent;
    this.clLoading = clLoading;
    this.flBuffering = flBuffering;
    this.flCantAccessAnon = flCantAccessAnon;
    this.flCantAccessRegon = flCantAccessRegon;
    this.flIdle = flIdle;
    this.flLoading = flLoading;
    this.flPlayer = flPlayer;
    this.floatingOfferDetail = floatingOfferDetail;
    this.fragmentErrorState = fragmentErrorState;
    this.glDividerButton = glDividerButton;
    this.glEnd = glEnd;
    this.glEndRegon = glEndRegon;
    this.glStart = glStart;
    this.glStartRegon = glStartRegon;
    this.ivAnonViewThumbnail = ivAnonViewThumbnail;
    this.ivBack = ivBack;
    this.ivBookmark = ivBookmark;
    this.ivFontAdjustment = ivFontAdjustment;
    this.ivIdle = ivIdle;
    this.ivLoading = ivLoading;
    this.ivRegonViewThumbnail = ivRegonViewThumbnail;
    this.ivShare = ivShare;
    this.ivThumbnailVideo = ivThumbnailVideo;
    this.pbBuffering = pbBuffering;
    this.pbContent = pbContent;
    this.playerView = playerView;
    this.rvContent = rvContent;
    this.shimmerContainerArticle = shimmerContainerArticle;
    this.signUpToolbar = signUpToolbar;
    this.snackbarContent = snackbarContent;
    this.svContent = svContent;
    this.tvCategory = tvCategory;
    this.tvVideoCantAccess = tvVideoCantAccess;
    this.tvVideoCantAccessRegon = tvVideoCantAccessRegon;
    this.vSpace = vSpace;
    this.view3 = view3;
    this.view4 = view4;
  }

  /**
   * Meets ViewBinding with a narrower return type, so callers get the root as a ConstraintLayout
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent the inflater has no container
   * type to build layout params from, so the layout_ attributes on the root in the layout file are
   * not applied.
   */
  @NonNull
  public static DetailArticleVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailArticleVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true. Passing parent still lets the
    // inflater build the root's layout params from the parent's type, and the add is done
    // separately below.
    View root = inflater.inflate(R.layout.fragment_detail_article_video, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    // The view is added before bind runs, so if bind then throws, the view is still attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All view lookups happen in bind, so both inflate overloads fail in the same way as a direct
    // bind call on a bad tree.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose subtree holds each id below, with a
   * compatible type. findChildViewById searches only beneath rootView, not rootView itself. If
   * rootView is not a ViewGroup, the first lookup returns null and bind reports btnLogin as
   * missing.
   */
  @NonNull
  public static DetailArticleVideoBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so the error can name it.
    int id;
    // The block either returns a binding or is left by break, so the code after it runs only when
    // a lookup has failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // absent only the earliest is named. For example, a tree missing both btnLogin and view4
      // reports btnLogin.
      id = R.id.btnLogin;
      // The generic result is cast to the declared type at the assignment. A view with this id but
      // an unrelated class therefore throws ClassCastException here instead of being reported as
      // missing.
      AppCompatButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSubscribeAnon;
      AppCompatButton btnSubscribeAnon = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeAnon == null) {
        break missingId;
      }

      id = R.id.btnSubscribeRegon;
      AppCompatButton btnSubscribeRegon = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeRegon == null) {
        break missingId;
      }

      id = R.id.cl_button;
      ConstraintLayout clButton = ViewBindings.findChildViewById(rootView, id);
      if (clButton == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // An included layout is fetched as a plain View, because its inner structure is resolved by
      // its own binding class.
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // The nested bind checks its own children right away and throws its own error if one is
      // absent, before any id after this point is looked up.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      id = R.id.fl_buffering;
      FrameLayout flBuffering = ViewBindings.findChildViewById(rootView, id);
      if (flBuffering == null) {
        break missingId;
      }

      id = R.id.fl_cant_access_anon;
      FrameLayout flCantAccessAnon = ViewBindings.findChildViewById(rootView, id);
      if (flCantAccessAnon == null) {
        break missingId;
      }

      id = R.id.fl_cant_access_regon;
      FrameLayout flCantAccessRegon = ViewBindings.findChildViewById(rootView, id);
      if (flCantAccessRegon == null) {
        break missingId;
      }

      id = R.id.fl_idle;
      FrameLayout flIdle = ViewBindings.findChildViewById(rootView, id);
      if (flIdle == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.floating_offer_detail;
      View floatingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (floatingOfferDetail == null) {
        break missingId;
      }
      // As with cl_loading, an ActionItemBinding failure here stops bind before
      // fragment_error_state and the later ids are checked.
      ActionItemBinding binding_floatingOfferDetail = ActionItemBinding.bind(floatingOfferDetail);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // This is the third and last included sub-layout wrapped during bind.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.gl_divider_button;
      Guideline glDividerButton = ViewBindings.findChildViewById(rootView, id);
      if (glDividerButton == null) {
        break missingId;
      }

      id = R.id.gl_end;
      Guideline glEnd = ViewBindings.findChildViewById(rootView, id);
      if (glEnd == null) {
        break missingId;
      }

      id = R.id.gl_end_regon;
      Guideline glEndRegon = ViewBindings.findChildViewById(rootView, id);
      if (glEndRegon == null) {
        break missingId;
      }

      id = R.id.gl_start;
      Guideline glStart = ViewBindings.findChildViewById(rootView, id);
      if (glStart == null) {
        break missingId;
      }

      id = R.id.gl_start_regon;
      Guideline glStartRegon = ViewBindings.findChildViewById(rootView, id);
      if (glStartRegon == null) {
        break missingId;
      }

      id = R.id.iv_anon_view_thumbnail;
      ImageView ivAnonViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivAnonViewThumbnail == null) {
        break missingId;
      }

      // R.id.iv_back is also used by RegisterBottomSheetBinding's layout. The search stays inside
      // rootView's subtree, so a view with the same id elsewhere in the window is never picked. If
      // this subtree held two such views, the first found in child order would be returned.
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

      id = R.id.iv_idle;
      ImageView ivIdle = ViewBindings.findChildViewById(rootView, id);
      if (ivIdle == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_regon_view_thumbnail;
      ImageView ivRegonViewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivRegonViewThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_video;
      ImageView ivThumbnailVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailVideo == null) {
        break missingId;
      }

      id = R.id.pb_buffering;
      ProgressBar pbBuffering = ViewBindings.findChildViewById(rootView, id);
      if (pbBuffering == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
        break missingId;
      }

      id = R.id.player_view;
      KompasPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.shimmer_container_article;
      ShimmerFrameLayout shimmerContainerArticle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerArticle == null) {
        break missingId;
      }

      id = R.id.signUpToolbar;
      Toolbar signUpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpToolbar == null) {
        break missingId;
      }

      // snackbar_content is another id shared with RegisterBottomSheetBinding's layout; the same
      // subtree scoping applies.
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

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_video_cant_access;
      TextView tvVideoCantAccess = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCantAccess == null) {
        break missingId;
      }

      id = R.id.tv_video_cant_access_regon;
      TextView tvVideoCantAccessRegon = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoCantAccessRegon == null) {
        break missingId;
      }

      id = R.id.v_space;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // view4 is the last check, so once it passes every required child is present.
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another layout type throws
      // ClassCastException here rather than the missing-view error. The nested bindings are passed
      // in place of the raw include views.
      return new DetailArticleVideoBinding((ConstraintLayout) rootView, btnLogin, btnSubscribeAnon,
          btnSubscribeRegon, clButton, clContent, binding_clLoading, flBuffering,
          flCantAccessAnon, flCantAccessRegon, flIdle, flLoading, flPlayer,
          binding_floatingOfferDetail, binding_fragmentErrorState, glDividerButton, glEnd,
          glEndRegon, glStart, glStartRegon, ivAnonViewThumbnail, ivBack, ivBookmark,
          ivFontAdjustment, ivIdle, ivLoading, ivRegonViewThumbnail, ivShare, ivThumbnailVideo,
          pbBuffering, pbContent, playerView, rvContent, shimmerContainerArticle, signUpToolbar,
          snackbarContent, svContent, tvCategory, tvVideoCantAccess, tvVideoCantAccessRegon, vSpace,
          view3, view4);
    }
    // getResourceName returns the full package:type/entry form of the id, so the message names the
    // exact entry that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A failure throws instead of returning null, which keeps the @NonNull return promise; a
    // caller that wants to recover has to catch the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
