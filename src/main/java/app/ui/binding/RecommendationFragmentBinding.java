/*
 * Binds a list screen: an error section wrapped by ErrorStateBinding, an empty-state LinearLayout,
 * a ProgressBar, a RecyclerView, a shimmer layout and its FrameLayout container, a snackbar host
 * and a swipe-refresh layout. inflate builds the tree from R.layout.fragment_rekomendasi and
 * passes the root to bind. bind checks eight ids in order and returns one object holding them all,
 * or throws naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

public final class RecommendationFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding built from the view under R.id.fragment_error_state, so the error section's
   * own children are reached through this object.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final RecyclerView contentList;

  /**
   * Looked up by R.id.shimmer directly under the root, independent of the container below; bind
   * does not check how the two are nested.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * A separate lookup under R.id.shimmer_container; both shimmer fields must be present for bind
   * to succeed.
   */
  @NonNull
  public final FrameLayout shimmerContainer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * The app's swipe-refresh layout type, found under R.id.srl_content; a view of another class
   * there makes the generic lookup's result fail its cast with ClassCastException.
   */
  @NonNull
  public final KompasSwipeRefreshLayout refreshLayout;

  public RecommendationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding errorState, @NonNull LinearLayout emptyLayout,
      @NonNull ProgressBar loadMoreProgress, @NonNull RecyclerView contentList,
      @NonNull ShimmerFrameLayout shimmer, @NonNull FrameLayout shimmerContainer,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.emptyLayout = emptyLayout;
    this.loadMoreProgress = loadMoreProgress;
    this.contentList = contentList;
    this.shimmer = shimmer;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the inflated root; when requested, the root
    // is added to parent afterwards, and bind never receives the parent.
    View root = inflater.inflate(R.layout.fragment_rekomendasi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendationFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The error section is wrapped immediately after its view is found, so an exception from its
      // bind stops the method before R.id.ll_empty is checked.
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.ll_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      // The id entry is pb_contentMore exactly as written; a layout that spells it differently
      // fails here with the missing-view exception.
      id = R.id.pb_contentMore;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      FrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      KompasSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // All eight lookups succeeded; the cast still throws ClassCastException when the root is not
      // a ConstraintLayout.
      return new RecommendationFragmentBinding((ConstraintLayout) rootView, errorState, emptyLayout,
          loadMoreProgress, contentList, shimmer, shimmerContainer, snackbarContent, refreshLayout);
    }
    // Example: if both R.id.rv_content and R.id.srl_content are absent, the message names
    // rv_content, because it comes earlier in the lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
