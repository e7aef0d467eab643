/*
 * Turns the detail_article_icm layout into an object with one typed field per required child.
 * inflate builds the tree and delegates to bind, which resolves eleven ids in order. Four of those
 * ids are included layouts, which bind wraps in their own binding classes before constructing this
 * one. Nothing is mutable after construction. A missing id stops bind at the first gap with a
 * NullPointerException naming that id, so a half-filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.KompasRecyclerView;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;
import id.kompas.app.refactor.presentation.view.component.icm.BriefTopBar;

public final class FragmentDetailArticleIcmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BriefTopBar briefTopBar;

  /**
   * The included layout at R.id.floating_offer_detail is wrapped as ActionItemBinding in this
   * class. The field type follows the binding class used in bind, not the id's name.
   */
  @NonNull
  public final ActionItemBinding floatingOfferDetail;

  /**
   * A nested binding over the included error-state layout, created from the view at
   * R.id.fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFontAdjustment;

  /**
   * A nested binding over the included loading layout found at R.id.layout_loading.
   */
  @NonNull
  public final LoadingStateBinding layoutLoading;

  @NonNull
  public final KompasRecyclerView rvContent;

  @NonNull
  public final KompasShimmerLayout shimmer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final MenuToolbarBinding toolbarDetail;

  @NonNull
  public final TextView tvCategory;

  /**
   * Private; bind is the only caller and passes arguments it has already null-checked, in the same
   * order as the field list.
   */
  private FragmentDetailArticleIcmBinding(@NonNull ConstraintLayout rootView,
      @NonNull BriefTopBar briefTopBar,
      @NonNull ActionItemBinding floatingOfferDetail,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageView ivBack,
      @NonNull ImageView ivFontAdjustment,
      @NonNull LoadingStateBinding layoutLoading,
      @NonNull KompasRecyclerView rvContent,
      @NonNull KompasShimmerLayout shimmer,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull MenuToolbarBinding toolbarDetail,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.briefTopBar = briefTopBar;
    this.floatingOfferDetail = floatingOfferDetail;
    this.fragmentErrorState = fragmentErrorState;
    this.ivBack = ivBack;
    this.ivFontAdjustment = ivFontAdjustment;
    this.layoutLoading = layoutLoading;
    this.rvContent = rvContent;
    this.shimmer = shimmer;
    this.snackbarContent = snackbarContent;
    this.toolbarDetail = toolbarDetail;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailArticleIcmBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailArticleIcmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from the parent while
    // still returning the root itself, which bind needs. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.detail_article_icm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailArticleIcmBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. After a break it still names the id that was not
    // found, which the code after the block turns into the error message.
    missingId: {
      id = R.id.brief_top_bar;
      // A custom view looked up by generic inference; a view of another class at this id throws
      // ClassCastException at this assignment.
      BriefTopBar briefTopBar = ViewBindings.findChildViewById(rootView, id);
      if (briefTopBar == null) {
        break missingId;
      }

      id = R.id.floating_offer_detail;
      View floatingOfferDetail = ViewBindings.findChildViewById(rootView, id);
      if (floatingOfferDetail == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, and before the next id is looked up.
      ActionItemBinding binding_floatingOfferDetail = ActionItemBinding.bind(floatingOfferDetail);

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

      id = R.id.iv_font_adjustment;
      ImageView ivFontAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (ivFontAdjustment == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      View layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }
      LoadingStateBinding binding_layoutLoading = LoadingStateBinding.bind(layoutLoading);

      id = R.id.rv_content;
      KompasRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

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

      // The toolbar is an included layout, so it is found as a plain View and wrapped with
      // MenuToolbarBinding.bind on the following line.
      id = R.id.toolbar_detail;
      View toolbarDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDetail == null) {
        break missingId;
      }
      MenuToolbarBinding binding_toolbarDetail = MenuToolbarBinding.bind(toolbarDetail);

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The cast requires the layout's root to be a
      // ConstraintLayout, or it throws ClassCastException.
      return new FragmentDetailArticleIcmBinding((ConstraintLayout) rootView, briefTopBar, binding_floatingOfferDetail, binding_fragmentErrorState, ivBack, ivFontAdjustment, binding_layoutLoading, rvContent, shimmer, snackbarContent, binding_toolbarDetail, tvCategory);
    }
    // Converts the numeric id back to its package:type/entry name so the message says which view
    // is missing, e.g. <package>:id/rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
