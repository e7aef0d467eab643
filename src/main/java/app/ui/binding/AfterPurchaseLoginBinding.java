/*
 * Gives typed, final references to the views of the activity_after_purchase_login layout. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds twelve required
 * descendants by id, wraps the loading and error subtrees in their own binding classes, and only
 * then calls the constructor. A missing view stops binding with a NullPointerException naming that
 * id, so a caller never gets a partly filled binding. Each field is assigned once, so one instance
 * stays tied to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AfterPurchaseLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgOverlay;

  @NonNull
  public final NestedScrollView boxApulo;

  @NonNull
  public final MaterialButton btnGoogle;

  /**
   * Binding for the subtree found under cl_loading; the views inside it are resolved by
   * ProgressLayoutBinding.bind rather than by this class.
   */
  @NonNull
  public final ProgressLayoutBinding loadingState;

  /**
   * Binding for the subtree found under fragment_error_state, resolved by ErrorStateBinding.bind
   * in the same way as loadingState.
   */
  @NonNull
  public final ErrorStateBinding errorState;

  @NonNull
  public final ImageView ivApulo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Toolbar toolbarRoot;

  @NonNull
  public final TextView tvOtherMethod;

  @NonNull
  public final TextView tvSubApulo;

  @NonNull
  public final TextView tvTitleApulo;

  /**
   * Stores each reference as given without checking it; bind is the path that has already
   * confirmed every argument exists in the tree.
   */
  public AfterPurchaseLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgOverlay, @NonNull NestedScrollView boxApulo,
      @NonNull MaterialButton btnGoogle, @NonNull ProgressLayoutBinding loadingState,
      @NonNull ErrorStateBinding errorState, @NonNull ImageView ivApulo, @NonNull ImageView ivBack,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Toolbar toolbarRoot,
      @NonNull TextView tvOtherMethod, @NonNull TextView tvSubApulo,
      @NonNull TextView tvTitleApulo) {
    this.rootView = rootView;
    this.bgOverlay = bgOverlay;
    this.boxApulo = boxApulo;
    this.btnGoogle = btnGoogle;
    this.loadingState = loadingState;
    this.errorState = errorState;
    this.ivApulo = ivApulo;
    this.ivBack = ivBack;
    this.snackbarContent = snackbarContent;
    this.toolbarRoot = toolbarRoot;
    this.tvOtherMethod = tvOtherMethod;
    this.tvSubApulo = tvSubApulo;
    this.tvTitleApulo = tvTitleApulo;
  }

  /**
   * Returns the same root that bind received, typed as ConstraintLayout instead of the plain View
   * the interface allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the root gets no layout params from a container
   * and is returned unattached.
   */
  @NonNull
  public static AfterPurchaseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so the root's layout params come from it, but always with attachToRoot
   * false so that the root itself, not the parent, is returned and can be passed to bind. When
   * attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static AfterPurchaseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_after_purchase_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the add, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static AfterPurchaseLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id always holds the last id tried, and a break leaves it on the missing one. Example: if
    // bg_overlay and box_apulo are found but bt_google is not, the block exits with id =
    // R.id.bt_google and the message names that id.
    missingId: {
      id = R.id.bg_overlay;
      ImageView bgOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bgOverlay == null) {
        break missingId;
      }

      id = R.id.box_apulo;
      NestedScrollView boxApulo = ViewBindings.findChildViewById(rootView, id);
      if (boxApulo == null) {
        break missingId;
      }

      id = R.id.bt_google;
      MaterialButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so any failure it raises appears
      // before lookups such as iv_apulo are tried.
      ProgressLayoutBinding binding_loadingState = ProgressLayoutBinding.bind(clLoading);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_errorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_apulo;
      ImageView ivApulo = ViewBindings.findChildViewById(rootView, id);
      if (ivApulo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.toolbarRoot;
      Toolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.tv_other_method;
      TextView tvOtherMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherMethod == null) {
        break missingId;
      }

      id = R.id.tv_sub_apulo;
      TextView tvSubApulo = ViewBindings.findChildViewById(rootView, id);
      if (tvSubApulo == null) {
        break missingId;
      }

      id = R.id.tv_title_apulo;
      TextView tvTitleApulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApulo == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new AfterPurchaseLoginBinding((ConstraintLayout) rootView, bgOverlay, boxApulo,
          btnGoogle, binding_loadingState, binding_errorState, ivApulo, ivBack, snackbarContent,
          toolbarRoot, tvOtherMethod, tvSubApulo, tvTitleApulo);
    }
    // Reached only through a break. getResourceName gives the full "package:type/entry" name, so
    // the message is readable and does not show the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
