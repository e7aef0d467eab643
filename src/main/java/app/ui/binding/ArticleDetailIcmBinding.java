/*
 * Holds typed references to the views of the layout fragment_detail_article_icm so callers reach
 * them without repeated lookups. inflate builds the view tree and hands its root to bind. bind
 * finds each required child by id in a fixed order, wraps four included sub-layouts in their own
 * binding classes, and passes everything to the constructor. If any lookup returns null, bind
 * stops there and throws a NullPointerException naming the missing id. The fields are final, and
 * getRoot returns the layout's top-level ConstraintLayout for attaching to a screen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.KompasRecyclerView;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;
import id.kompas.app.refactor.presentation.view.component.icm.BriefTopBar;

public final class ArticleDetailIcmBinding implements ViewBinding {
  /**
   * The layout's top-level view; bind casts its argument to ConstraintLayout, so a root of another
   * type fails there with ClassCastException.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final BriefTopBar briefTopBar;

  /**
   * Binding for the included view whose id is floating_offer_detail, not floating_offer; the
   * children of that include are reached through this object.
   */
  @NonNull
  public final ActionItemBinding floatingOffer;

  @NonNull
  public final LoadingStateBinding clLoading;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivFontAdjustment;

  @NonNull
  public final MenuToolbarBinding menuToolbar;

  @NonNull
  public final KompasRecyclerView rvContent;

  @NonNull
  public final KompasShimmerLayout shimmer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final View vSpace;

  /**
   * Parameters are positional, and clLoading comes before floatingOffer, unlike the field order,
   * so any call must follow this list and not the declarations.
   */
  public ArticleDetailIcmBinding(@NonNull ConstraintLayout rootView,
      @NonNull BriefTopBar briefTopBar, @NonNull LoadingStateBinding clLoading,
      @NonNull ActionItemBinding floatingOffer, @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivFontAdjustment, @NonNull MenuToolbarBinding menuToolbar,
      @NonNull KompasRecyclerView rvContent, @NonNull KompasShimmerLayout shimmer,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar toolbar,
      @NonNull TextView tvCategory, @NonNull View vSpace) {
    this.rootView = rootView;
    this.briefTopBar = briefTopBar;
    this.floatingOffer = floatingOffer;
    this.clLoading = clLoading;
    this.fragmentErrorState = fragmentErrorState;
    this.containerLayout = containerLayout;
    this.ivBack = ivBack;
    this.ivFontAdjustment = ivFontAdjustment;
    this.menuToolbar = menuToolbar;
    this.rvContent = rvContent;
    this.shimmer = shimmer;
    this.snackbarContent = snackbarContent;
    this.toolbar = toolbar;
    this.tvCategory = tvCategory;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ArticleDetailIcmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleDetailIcmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the layout's own root rather than parent.
    // A given parent still supplies layout params, and attaching is done by hand below, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_detail_article_icm, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleDetailIcmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before searching, so when a null result breaks out, id names
    // exactly that view. If iv_back and toolbar are both missing, the message reports iv_back
    // because it is checked first.
    missingId: {
      BriefTopBar briefTopBar;
      id = R.id.brief_top_bar;
      // findChildViewById searches below the root only, and its result is assigned to the declared
      // type. A view with the right id but the wrong class therefore throws ClassCastException
      // instead of taking the missing-view path.
      briefTopBar = ViewBindings.findChildViewById(rootView, id);
      if (briefTopBar == null) {
        break missingId;
      }

      View clLoading;
      id = R.id.cl_loading;
      clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // Wrapping an include calls that binding's own bind, which can throw for a child missing
      // inside the included layout; that exception passes straight out of this method.
      LoadingStateBinding binding_clLoading = LoadingStateBinding.bind(clLoading);

      View floatingOffer;
      id = R.id.floating_offer_detail;
      floatingOffer = ViewBindings.findChildViewById(rootView, id);
      if (floatingOffer == null) {
        break missingId;
      }
      ActionItemBinding binding_floatingOffer = ActionItemBinding.bind(floatingOffer);

      View fragmentErrorState;
      id = R.id.fragment_error_state;
      fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      AppCompatImageView ivBack;
      id = R.id.iv_back;
      ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      AppCompatImageView ivFontAdjustment;
      id = R.id.iv_font_adjustment;
      ivFontAdjustment = ViewBindings.findChildViewById(rootView, id);
      if (ivFontAdjustment == null) {
        break missingId;
      }

      View menuToolbar;
      id = R.id.menu_toolbar;
      menuToolbar = ViewBindings.findChildViewById(rootView, id);
      if (menuToolbar == null) {
        break missingId;
      }
      MenuToolbarBinding binding_menuToolbar = MenuToolbarBinding.bind(menuToolbar);

      KompasRecyclerView rvContent;
      id = R.id.rv_content;
      rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      KompasShimmerLayout shimmer;
      id = R.id.shimmer;
      shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      CoordinatorLayout snackbarContent;
      id = R.id.snackbar_content;
      snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      Toolbar toolbar;
      id = R.id.toolbar;
      toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      TextView tvCategory;
      id = R.id.tv_category;
      tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      View vSpace;
      id = R.id.v_space;
      vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      return new ArticleDetailIcmBinding((ConstraintLayout) rootView, briefTopBar,
          binding_clLoading, binding_floatingOffer, binding_fragmentErrorState, containerLayout,
          ivBack, ivFontAdjustment, binding_menuToolbar, rvContent, shimmer, snackbarContent,
          toolbar, tvCategory, vSpace);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so when rv_content is the first missing view the message ends with
    // id/rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
