/*
 * Gives typed, final references to the views of the fragment_lanreto_list_v2 layout: cover header,
 * toolbar controls, swipe-refresh and motion containers, content list, loading shimmer and the
 * included error state. inflate builds the tree and hands the root to bind. bind looks up
 * seventeen required views in a fixed order, wraps the included error layout in its own binding,
 * and throws with the first missing view's resource name. The constructor then does one more
 * lookup of its own, for collapsingTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.SwipeRefreshMotionLayout;

/**
 * Holds the views of fragment_lanreto_list_v2 that bind looks up, so callers use fields instead of
 * searching the tree. Every field is final and set once, in the constructor.
 */
public final class LanretoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clCoverLanreto;

  @NonNull
  public final ConstraintLayout cl_cover_lanreto_text;

  /**
   * This is a binding for the included error layout, which bind finds under the id
   * fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCoverLanreto;

  @NonNull
  public final ImageView ivShareLanreto;

  /**
   * This is a project-specific motion container; this class only looks it up and stores it.
   */
  @NonNull
  public final SwipeRefreshMotionLayout motionLanreto;

  @NonNull
  public final ProgressBar pbContentMore;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final KompasSwipeRefreshLayout srlContent;

  @NonNull
  public final Toolbar tbLanreto;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLanretoDescription;

  @NonNull
  public final TextView tvLanretoName;

  @NonNull
  public final View viewSpace;

  /** The toolbar's title: the fixed label while the cover is open, the tag's name once closed. */
  @NonNull
  public final TextView collapsingTitle;

  /**
   * Parameters map one to one onto the fields, with cl_cover_lanreto stored in clCoverLanreto.
   * collapsingTitle has no parameter.
   */
  public LanretoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl_cover_lanreto, @NonNull ConstraintLayout cl_cover_lanreto_text,
      @NonNull ErrorStateBinding errorState, @NonNull ImageView ivBack,
      @NonNull ImageView ivCoverLanreto, @NonNull ImageView ivShareLanreto,
      @NonNull SwipeRefreshMotionLayout motionLanreto, @NonNull ProgressBar pbContentMore,
      @NonNull RecyclerView rvContent, @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull CoordinatorLayout snackbarContent, @NonNull KompasSwipeRefreshLayout srlContent,
      @NonNull Toolbar tbLanreto, @NonNull TextView tvCategory,
      @NonNull TextView tvLanretoDescription, @NonNull TextView tvLanretoName,
      @NonNull View viewSpace) {
    this.root = rootView;
    this.clCoverLanreto = cl_cover_lanreto;
    this.cl_cover_lanreto_text = cl_cover_lanreto_text;
    this.errorState = errorState;
    this.ivBack = ivBack;
    this.ivCoverLanreto = ivCoverLanreto;
    this.ivShareLanreto = ivShareLanreto;
    this.motionLanreto = motionLanreto;
    this.pbContentMore = pbContentMore;
    this.rvContent = rvContent;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
    this.tbLanreto = tbLanreto;
    this.tvCategory = tvCategory;
    this.tvLanretoDescription = tvLanretoDescription;
    this.tvLanretoName = tvLanretoName;
    this.viewSpace = viewSpace;
    // Unlike the other fields, this one is found here from rootView. Building the binding directly
    // through the constructor therefore fills it too.
    this.collapsingTitle = ViewBindings.findChildViewById(rootView, R.id.collapsing_title);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from its argument.
    return root;
  }

  /**
   * Only this three-argument form exists for this layout; pass null and false to inflate without a
   * parent.
   */
  @NonNull
  public static LanretoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because the inflater is told not to attach.
    // Attaching happens below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_lanreto_list_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Verifies the required views, then builds the binding.
    return bind(root);
  }

  /**
   * Lookups run in the order below. For example, if both iv_back and tv_category are absent, the
   * message names iv_back because it is checked first.
   */
  @NonNull
  public static LanretoListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      id = R.id.cl_cover_lanreto;
      ConstraintLayout clCoverLanreto = ViewBindings.findChildViewById(rootView, id);
      if (clCoverLanreto == null) {
        break missingId;
      }

      id = R.id.cl_cover_lanreto_text;
      ConstraintLayout clCoverLanretoText = ViewBindings.findChildViewById(rootView, id);
      if (clCoverLanretoText == null) {
        break missingId;
      }

      // The included error layout's root is found like any other child. It is wrapped in its
      // binding only once it is known to exist.
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover_lanreto;
      ImageView ivCoverLanreto = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverLanreto == null) {
        break missingId;
      }

      id = R.id.iv_share_lanreto;
      ImageView ivShareLanreto = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLanreto == null) {
        break missingId;
      }

      id = R.id.motion_lanreto;
      SwipeRefreshMotionLayout motionLanreto = ViewBindings.findChildViewById(rootView, id);
      if (motionLanreto == null) {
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

      id = R.id.tb_lanreto;
      Toolbar tbLanreto = ViewBindings.findChildViewById(rootView, id);
      if (tbLanreto == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_lanreto_description;
      TextView tvLanretoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLanretoDescription == null) {
        break missingId;
      }

      id = R.id.tv_lanreto_name;
      TextView tvLanretoName = ViewBindings.findChildViewById(rootView, id);
      if (tvLanretoName == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups succeeded. The cast requires rootView to be a
      // ConstraintLayout.
      return new LanretoListBinding((ConstraintLayout) rootView, clCoverLanreto, clCoverLanretoText,
          binding_fragmentErrorState, ivBack, ivCoverLanreto, ivShareLanreto, motionLanreto,
          pbContentMore, rvContent, shimmerContainer, snackbarContent, srlContent, tbLanreto,
          tvCategory, tvLanretoDescription, tvLanretoName, viewSpace);
    }
    // id still holds the id of the failed lookup, and is converted here to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
