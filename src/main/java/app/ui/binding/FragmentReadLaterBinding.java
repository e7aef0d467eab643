/*
 * Connects the fragment_readl_later layout to sixteen typed fields. These include two lists,
 * rvContent and rvContentOffline, each with its own refresh container, plus empty, progress, error
 * and snackbar views. inflate always builds the root detached, attaches it only on request and
 * runs bind. bind finds each required child in a fixed order and wraps the error state view in an
 * ErrorStateBinding. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentReadLaterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with id fragment_error_state; here the field drops the fragment prefix,
   * unlike in FragmentDetailArticleBinding.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final ImageView ivDots;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * pbContent and pbContentMore come from the distinct ids pb_content and pb_contentMore, and bind
   * needs both to succeed.
   */
  @NonNull
  public final ProgressBar pbContent;

  @NonNull
  public final ProgressBar pbContentMore;

  /**
   * Both lists are required, so a layout that lacks rv_content_offline fails bind even if that
   * list is never shown.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvContentOffline;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final KompasSwipeRefreshLayout srlContent;

  @NonNull
  public final KompasSwipeRefreshLayout srlContentOffline;

  @NonNull
  public final Toolbar tbBacaNanti;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  public FragmentReadLaterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding errorState, @NonNull ImageView ivBack,
      @NonNull ImageView ivContent, @NonNull ImageView ivDots, @NonNull LinearLayout llEmpty,
      @NonNull ProgressBar pbContent, @NonNull ProgressBar pbContentMore,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvContentOffline,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout srlContent,
      @NonNull KompasSwipeRefreshLayout srlContentOffline, @NonNull Toolbar tbBacaNanti,
      @NonNull TextView tvCategory, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.ivBack = ivBack;
    this.ivContent = ivContent;
    this.ivDots = ivDots;
    this.llEmpty = llEmpty;
    this.pbContent = pbContent;
    this.pbContentMore = pbContentMore;
    this.rvContent = rvContent;
    this.rvContentOffline = rvContentOffline;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
    this.srlContentOffline = srlContentOffline;
    this.tbBacaNanti = tbBacaNanti;
    this.tvCategory = tvCategory;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReadLaterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout params of the parent's type without
    // attaching it yet.
    View root = inflater.inflate(R.layout.fragment_readl_later, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadLaterBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // Because id is written before each lookup, a break leaves it at the first absent view; e.g.
    // with everything through ll_empty present but pb_content absent, id is R.id.pb_content and no
    // later id is tried.
    missingId: {
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The error state view is wrapped at once, so the nested binding is built before any later
      // lookups, and only the wrapper is kept.
      ErrorStateBinding errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_dots;
      ImageView ivDots = ViewBindings.findChildViewById(rootView, id);
      if (ivDots == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.pb_content;
      ProgressBar pbContent = ViewBindings.findChildViewById(rootView, id);
      if (pbContent == null) {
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

      id = R.id.rv_content_offline;
      RecyclerView rvContentOffline = ViewBindings.findChildViewById(rootView, id);
      if (rvContentOffline == null) {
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

      id = R.id.srl_content_offline;
      KompasSwipeRefreshLayout srlContentOffline = ViewBindings.findChildViewById(rootView, id);
      if (srlContentOffline == null) {
        break missingId;
      }

      // This id is in mixed case, tb_bacaNanti, and must match the layout spelling exactly or bind
      // throws.
      id = R.id.tb_bacaNanti;
      Toolbar tbBacaNanti = ViewBindings.findChildViewById(rootView, id);
      if (tbBacaNanti == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root. Arguments follow constructor order, which matches
      // the field list.
      return new FragmentReadLaterBinding((ConstraintLayout) rootView, errorState, ivBack,
          ivContent, ivDots, llEmpty, pbContent, pbContentMore, rvContent, rvContentOffline,
          snackbarContent, srlContent, srlContentOffline, tbBacaNanti, tvCategory, tvContent,
          tvTitle);
    }
    // The message gives the resource name in package:type/entry form for the single id that
    // stopped the lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
