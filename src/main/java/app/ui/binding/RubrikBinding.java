/*
 * Binds the rubrik screen layout: an error-state include, back and category images, a
 * scroll-to-top frame, a progress bar, a list, a shimmer placeholder, a snackbar host, a
 * swipe-refresh container, a toolbar and a category text. inflate builds the view tree from its
 * layout and hands the root to bind. bind finds all eleven children below the root in a fixed
 * order and builds the error-state binding from its child first. The first missing id ends the
 * search with a NullPointerException naming it, and the root is cast to ConstraintLayout only
 * after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

/** View binding for the activity_rubrik layout. */
public final class RubrikBinding implements ViewBinding {
    @Override public ConstraintLayout getRoot() { return root; }
    public final ConstraintLayout root;
  /**
   * Built from the child with the fragment_error_state id, the same id LandingBookBinding uses for
   * its error include.
   */
  public final ErrorStateBinding errorState;
  public final ImageView ivBackButton;
  public final ImageView ivCategoryLogo;
  /**
   * Typed as FrameLayout and found by the iv_scroll_to_top id, so code using it gets FrameLayout
   * methods, not ImageView ones.
   */
  public final FrameLayout ivScrollToTop;
  public final ProgressBar pbContentMore;
  public final RecyclerView rvContent;
  public final ShimmerFrameLayout shimmerContainer;
  public final CoordinatorLayout snackbarContent;
  public final KompasSwipeRefreshLayout srlContent;
  public final Toolbar tbRubrik;
  public final TextView tvCategory;

  /**
   * Stores the arguments without checks; only bind ensures that each one is non-null.
   */
  public RubrikBinding(ConstraintLayout root, ErrorStateBinding errorState, ImageView ivBackButton,
      ImageView ivCategoryLogo, FrameLayout ivScrollToTop, ProgressBar pbContentMore,
      RecyclerView rvContent, ShimmerFrameLayout shimmerContainer, CoordinatorLayout snackbarContent,
      KompasSwipeRefreshLayout srlContent, Toolbar tbRubrik, TextView tvCategory) {
    this.root = root;
    this.errorState = errorState;
    this.ivBackButton = ivBackButton;
    this.ivCategoryLogo = ivCategoryLogo;
    this.ivScrollToTop = ivScrollToTop;
    this.pbContentMore = pbContentMore;
    this.rvContent = rvContent;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
    this.tbRubrik = tbRubrik;
    this.tvCategory = tvCategory;
  }

  public static RubrikBinding bind(View view) {
    // The error-state child is found and wrapped first, so if ErrorStateBinding.bind throws, that
    // happens before any image or list id is checked.
    int id = R.id.fragment_error_state;
    View _errorState = ViewBindings.findChildViewById(view, R.id.fragment_error_state);
    if (_errorState != null) {
      ErrorStateBinding errorState = ErrorStateBinding.bind(_errorState);
      id = R.id.iv_back;
      ImageView ivBackButton = ViewBindings.findChildViewById(view, R.id.iv_back);
      if (ivBackButton != null) {
        id = R.id.iv_category_logo;
        ImageView ivCategoryLogo = ViewBindings.findChildViewById(view, R.id.iv_category_logo);
        if (ivCategoryLogo != null) {
          id = R.id.iv_scroll_to_top;
          FrameLayout ivScrollToTop = ViewBindings.findChildViewById(view, R.id.iv_scroll_to_top);
          if (ivScrollToTop != null) {
            // Example: if every view up to iv_scroll_to_top is found but pb_contentMore is absent,
            // id is R.id.pb_contentMore when the nesting exits. The message names it, and the
            // remaining six ids are not searched.
            id = R.id.pb_contentMore;
            ProgressBar pbContentMore = ViewBindings.findChildViewById(view, R.id.pb_contentMore);
            if (pbContentMore != null) {
              id = R.id.rv_content;
              RecyclerView rvContent = ViewBindings.findChildViewById(view, R.id.rv_content);
              if (rvContent != null) {
                id = R.id.shimmer_container;
                ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(view, R.id.shimmer_container);
                if (shimmerContainer != null) {
                  id = R.id.snackbar_content;
                  CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(view, R.id.snackbar_content);
                  if (snackbarContent != null) {
                    id = R.id.srl_content;
                    KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(view, R.id.srl_content);
                    if (srlContent != null) {
                      id = R.id.tb_rubrik;
                      Toolbar tbRubrik = ViewBindings.findChildViewById(view, R.id.tb_rubrik);
                      if (tbRubrik != null) {
                        id = R.id.tv_category;
                        TextView tvCategory = ViewBindings.findChildViewById(view, R.id.tv_category);
                        if (tvCategory != null) {
                          // Reached only when all eleven children are found. A root that is not a
                          // ConstraintLayout throws ClassCastException here.
                          return new RubrikBinding((ConstraintLayout) view, errorState, ivBackButton, ivCategoryLogo, ivScrollToTop, pbContentMore, rvContent, shimmerContainer, snackbarContent, srlContent, tbRubrik, tvCategory);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reached only when a lookup returned null, and id then names the view that was being
    // searched.
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }

  public static RubrikBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without a container's layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  public static RubrikBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. When attachToParent is
    // true, addView attaches it and parent must be non-null. Attaching happens before bind, so a
    // failed bind leaves the view in the parent.
    View root = inflater.inflate(R.layout.activity_rubrik, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
