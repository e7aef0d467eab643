/*
 * Binds the book landing layout: an error-state include, a loading-title include, a list, a
 * shimmer placeholder, a snackbar host and a swipe-refresh container. bind finds each child below
 * the root in a fixed order and wraps the two included subtrees in their own binding classes. It
 * stops with a NullPointerException naming the first id it cannot find. inflate builds the tree
 * from its layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

/** View binding for the fragment_landing_book_v2 layout. */
public final class LandingBookBinding implements ViewBinding {
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  /**
   * Unlike the plain view fields, this holds a nested binding created from the
   * fragment_error_state child, so that include's views are reached through it.
   */
  public final ErrorStateBinding fragmentErrorState;
  public final BookLoadingTitleBinding loadingTitle;
  public final RecyclerView rvContent;
  public final ShimmerFrameLayout shimmerContainerArticle;
  public final CoordinatorLayout snackbarContent;
  public final KompasSwipeRefreshLayout srlContent;

  public LandingBookBinding(ConstraintLayout root, ErrorStateBinding fragmentErrorState,
      BookLoadingTitleBinding loadingTitle, RecyclerView rvContent,
      ShimmerFrameLayout shimmerContainerArticle, CoordinatorLayout snackbarContent,
      KompasSwipeRefreshLayout srlContent) {
    this.root = root;
    this.fragmentErrorState = fragmentErrorState;
    this.loadingTitle = loadingTitle;
    this.rvContent = rvContent;
    this.shimmerContainerArticle = shimmerContainerArticle;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
  }

  public static LandingBookBinding bind(View view) {
    int id = R.id.fragment_error_state;
    // Included subtrees are found as plain Views and then handed to the nested binding's bind.
    // That call runs before loading_title is looked up, so anything it throws surfaces ahead of
    // every later id.
    View _errorState = ViewBindings.findChildViewById(view, R.id.fragment_error_state);
    if (_errorState != null) {
      ErrorStateBinding fragmentErrorState = ErrorStateBinding.bind(_errorState);
      id = R.id.loading_title;
      View _loadingTitle = ViewBindings.findChildViewById(view, R.id.loading_title);
      if (_loadingTitle != null) {
        // The child is wrapped with BookLoadingTitleBinding, not with the LoadingTitleBinding
        // class in this package.
        BookLoadingTitleBinding loadingTitle = BookLoadingTitleBinding.bind(_loadingTitle);
        id = R.id.rv_content;
        RecyclerView rvContent = ViewBindings.findChildViewById(view, R.id.rv_content);
        if (rvContent != null) {
          id = R.id.shimmer_container_article;
          ShimmerFrameLayout shimmerContainerArticle = ViewBindings.findChildViewById(view, R.id.shimmer_container_article);
          if (shimmerContainerArticle != null) {
            id = R.id.snackbar_content;
            CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(view, R.id.snackbar_content);
            if (snackbarContent != null) {
              id = R.id.srl_content;
              KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(view, R.id.srl_content);
              if (srlContent != null) {
                // The cast of view to ConstraintLayout runs only after all six lookups and both
                // nested binds succeed. Any other root type throws ClassCastException here.
                return new LandingBookBinding((ConstraintLayout) view, fragmentErrorState, loadingTitle, rvContent, shimmerContainerArticle, snackbarContent, srlContent);
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }

  public static LandingBookBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so that bind gets the layout's own root. addView then
    // attaches it only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_landing_book_v2, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
