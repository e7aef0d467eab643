/*
 * Binds the personalization article list screen, fragment_personalization_articles. Its fields
 * cover the list, the empty and error states, a load-more progress bar, shimmer placeholders, a
 * snackbar host and the swipe-refresh container. inflate creates the tree without attaching it to
 * the inflater, optionally adds it to the parent, then calls bind. bind resolves eight IDs in
 * order, wrapping the error-state view in ErrorStateBinding as soon as it is found. It stops at
 * the first absent ID with a NullPointerException naming it.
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

public final class PersonalizationArticlesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView content;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ProgressBar loadMore;

  /**
   * shimmer and shimmerContainer are different views: the ShimmerFrameLayout under id shimmer, and
   * a FrameLayout under shimmer_container.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final FrameLayout shimmerContainer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final KompasSwipeRefreshLayout swipeRefresh;

  /**
   * Constructor order (errorState, empty, loadMore, content, …) differs from field order.
   * Arguments follow this signature.
   */
  public PersonalizationArticlesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding errorState, @NonNull LinearLayout empty,
      @NonNull ProgressBar loadMore, @NonNull RecyclerView content, @NonNull ShimmerFrameLayout shimmer,
      @NonNull FrameLayout shimmerContainer, @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.content = content;
    this.empty = empty;
    this.errorState = errorState;
    this.loadMore = loadMore;
    this.shimmer = shimmer;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists. Callers without a container pass null and false.
   */
  @NonNull
  public static PersonalizationArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it returns the inflated root. When true,
    // the root is added below, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_personalization_articles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationArticlesBinding bind(@NonNull View rootView) {
    int id;
    missingId:{
      // The error-state view is checked first. Missing it skips all seven later lookups, and the
      // nested bind does not run.
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding errorStateBinding = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.ll_empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      // The load-more bar is stored under the ID pb_contentMore, so the field name and resource
      // name differ.
      id = R.id.pb_contentMore;
      ProgressBar loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      // The swipe-refresh layout is a custom subclass found under srl_content. A view of another
      // class with that ID would not match this typed variable.
      id = R.id.srl_content;
      KompasSwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // This is reached after all eight lookups succeed. A root that is not a ConstraintLayout
      // then fails with a ClassCastException.
      return new PersonalizationArticlesBinding((ConstraintLayout) rootView, errorStateBinding, empty,
          loadMore, content, shimmer, shimmerContainer, snackbarContent, swipeRefresh);
    }
    // Only a break reaches this line. id holds the first ID whose lookup returned null, converted
    // to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
