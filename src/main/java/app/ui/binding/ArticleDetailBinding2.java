/*
 * Binds the article detail fragment layout, fragment_detail_article, to typed fields for its
 * toolbar variants, action icons, content list, scroll area, shimmer, snackbar host and three
 * nested bindings. bind resolves eighteen child IDs in a fixed order. It wraps the loading-state,
 * floating-offer and error-state views in their own binding classes as soon as each is found. The
 * first ID that is absent stops the sequence, and its resource name goes into a
 * NullPointerException. inflate only creates the view tree and defers to bind, so both paths yield
 * a fully populated instance or an exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;

public final class ArticleDetailBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final TextView category;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final ImageView dots;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ActionItemBinding floatingOfferDetail;

  @NonNull
  public final ImageView fontAdjustment;

  @NonNull
  public final LoadingStateBinding loadingState;

  /**
   * This field refers to the same ConstraintLayout object as rootView, because bind passes the
   * cast root for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Toolbar signUpToolbar;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final ImageView share;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ImageView textToSpeech;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ConstraintLayout toolbarNonTetopi;

  @NonNull
  public final ConstraintLayout toolbarTetopi;

  @NonNull
  public final View space;

  /**
   * The parameters are grouped by type rather than following the field order (nested bindings and
   * layouts first, then images, then the rest). Any call must match this exact sequence.
   */
  public ArticleDetailBinding2(@NonNull ConstraintLayout rootView,
      @NonNull LoadingStateBinding loadingState, @NonNull ConstraintLayout toolbar,
      @NonNull ConstraintLayout toolbarNonTetopi, @NonNull ConstraintLayout toolbarTetopi,
      @NonNull ActionItemBinding floatingOfferDetail, @NonNull ErrorStateBinding errorState,
      @NonNull ConstraintLayout root, @NonNull ImageView back, @NonNull ImageView bookmark,
      @NonNull ImageView dots, @NonNull ImageView fontAdjustment, @NonNull ImageView share,
      @NonNull ImageView textToSpeech, @NonNull LinearLayout dotsContainer,
      @NonNull RecyclerView content, @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull Toolbar signUpToolbar, @NonNull CoordinatorLayout snackbarContent,
      @NonNull NestedScrollView scrollContent, @NonNull TextView category, @NonNull View space) {
    this.rootView = rootView;
    this.loadingState = loadingState;
    this.toolbar = toolbar;
    this.toolbarNonTetopi = toolbarNonTetopi;
    this.toolbarTetopi = toolbarTetopi;
    this.floatingOfferDetail = floatingOfferDetail;
    this.errorState = errorState;
    this.back = back;
    this.bookmark = bookmark;
    this.dots = dots;
    this.fontAdjustment = fontAdjustment;
    this.share = share;
    this.textToSpeech = textToSpeech;
    this.dotsContainer = dotsContainer;
    this.content = content;
    this.shimmerContainer = shimmerContainer;
    this.signUpToolbar = signUpToolbar;
    this.snackbarContent = snackbarContent;
    this.scrollContent = scrollContent;
    this.category = category;
    this.space = space;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding2 bind(@NonNull View rootView) {
    int id;
    missingId:{
      // Lookups proceed in this order. The id variable is overwritten before each one, so after a
      // break it names the first missing view, and the lookups after it are skipped.
      id = R.id.cl_loading;
      View loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }
      // The loading-state view is handed straight to its own binding. The field keeps the binding
      // object, not the view found here.
      LoadingStateBinding loadingStateBinding = LoadingStateBinding.bind(loadingState);

      id = R.id.cl_toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both the non-tetopi and tetopi toolbar containers are required, in addition to cl_toolbar.
      // All three must exist in the layout for bind to succeed.
      id = R.id.cl_toolbar_non_tetopi;
      ConstraintLayout toolbarNonTetopi = ViewBindings.findChildViewById(rootView, id);
      if (toolbarNonTetopi == null) {
        break missingId;
      }

      id = R.id.cl_toolbar_tetopi;
      ConstraintLayout toolbarTetopi = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTetopi == null) {
        break missingId;
      }

      id = R.id.floating_offer_detail;
      View floatingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (floatingOfferDetail == null) {
        break missingId;
      }
      // The floating offer view is wrapped by ActionItemBinding.bind, so callers reach its
      // children through floatingOfferDetail.
      ActionItemBinding floatingOfferDetailBinding = ActionItemBinding.bind(floatingOfferDetail);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The error-state container likewise becomes a nested ErrorStateBinding before the icon
      // lookups start.
      ErrorStateBinding errorStateBinding = ErrorStateBinding.bind(fragmentErrorState);

      // The root is cast here, before the later lookups. A root that is not a ConstraintLayout
      // throws a ClassCastException at this point, even if the views after it are also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = R.id.iv_dots;
      ImageView dots = ViewBindings.findChildViewById(rootView, id);
      if (dots == null) {
        break missingId;
      }

      id = R.id.iv_font_adjustment;
      ImageView fontAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (fontAdjustment == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.iv_text_to_speech;
      ImageView textToSpeech = ViewBindings.findChildViewById(rootView, id);
      if (textToSpeech == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // This ShimmerFrameLayout is looked up under shimmer_container_article, so the field name
      // and resource ID differ.
      id = R.id.shimmer_container_article;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.signUpToolbar;
      Toolbar signUpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (signUpToolbar == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.sv_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      // v_space is typed as a plain View, so any view type with this ID satisfies the lookup.
      id = R.id.v_space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // rootView is cast once more and passed alongside root, so both constructor arguments are
      // the same object.
      return new ArticleDetailBinding2((ConstraintLayout) rootView, loadingStateBinding, toolbar,
          toolbarNonTetopi, toolbarTetopi, floatingOfferDetailBinding, errorStateBinding, root,
          back, bookmark, dots, fontAdjustment, share, textToSpeech, dotsContainer, content,
          shimmerContainer, signUpToolbar, snackbarContent, scrollContent, category, space);
    }
    // Only a break reaches this line. The saved ID is converted to its resource name so the
    // exception says which of the eighteen views is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no container-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the call returns the inflated root. The parent
    // is still passed so the root gets fitting layout params.
    View root = inflater.inflate(R.layout.fragment_detail_article, parent, false);
    // attachToParent true needs a non-null parent, since parent.addView is called with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
