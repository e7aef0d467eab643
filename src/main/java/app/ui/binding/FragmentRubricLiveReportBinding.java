/*
 * Gives a fragment screen typed access to a toolbar, a back icon, a category text, a swipe-refresh
 * layout, a RecyclerView, a shimmer container, a progress bar, a CoordinatorLayout and a nested
 * error-state layout. Both inflate overloads build the view from
 * R.layout.fragment_rubric_live_report and pass it to bind. bind checks nine ids in order and
 * fails on the first one that is absent. The nested error layout is kept as its own
 * ErrorStateBinding, so the fields mix plain views with one child binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentRubricLiveReportBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * A child binding, not a View: it wraps the view found at fragment_error_state, and that
   * layout's own views are reached through it.
   */
  public final ErrorStateBinding errorState;

  public final ImageView ivBack;

  public final ProgressBar pbContentMore;

  public final RecyclerView rvContent;

  public final ShimmerFrameLayout shimmerContainer;

  public final CoordinatorLayout snackbarContent;

  public final KompasSwipeRefreshLayout srlContent;

  public final Toolbar tbRubrik;

  public final TextView tvCategory;

  public FragmentRubricLiveReportBinding(ConstraintLayout rootView,
      ErrorStateBinding errorState, ImageView ivBack,
      ProgressBar pbContentMore, RecyclerView rvContent,
      ShimmerFrameLayout shimmerContainer, CoordinatorLayout snackbarContent,
      KompasSwipeRefreshLayout srlContent, Toolbar tbRubrik,
      TextView tvCategory) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.ivBack = ivBack;
    this.pbContentMore = pbContentMore;
    this.rvContent = rvContent;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
    this.tbRubrik = tbRubrik;
    this.tvCategory = tvCategory;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflated root gets no layout params from a
   * parent.
   */
  public static FragmentRubricLiveReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRubricLiveReportBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The parent is passed only so the inflater can build layout
    // params for the root, and attaching is done by hand below. With attachToParent true and a
    // null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_rubric_live_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentRubricLiveReportBinding bind(View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // ErrorStateBinding.bind runs as soon as its view is found, before any later id is checked.
      // A failure inside the error layout therefore surfaces ahead of a missing iv_back or any
      // later view.
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.pb_contentMore;
      ProgressBar pbContentMore = ViewBindings.findChildViewById(rootView, id);
      if (pbContentMore == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      ShimmerFrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainer == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tb_rubrik;
      Toolbar tbRubrik = ViewBindings.findChildViewById(rootView, id);
      if (tbRubrik == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The root cast comes last, after all nine lookups and the nested bind have succeeded.
      return new FragmentRubricLiveReportBinding((ConstraintLayout) rootView, errorState, ivBack,
          pbContentMore, rvContent, shimmerContainer, snackbarContent, srlContent, tbRubrik,
          tvCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
