/*
 * Binds the views of the fragment_register_bottom_sheet layout. inflate inflates it without
 * attaching and passes the root to bind. bind looks up each required child by id and turns three
 * included sub-layouts into their own binding objects. It constructs the binding only if every
 * lookup succeeds; a missing view ends bind with a NullPointerException that names the first
 * absent id in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.BottomSheetLayout;

public final class RegisterBottomSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Holds a binding, not a view, built by BottomSheetBackgroundBinding.bind from the child with id
   * bottom_sheet_background.
   */
  @NonNull
  public final BottomSheetBackgroundBinding bottomSheetBackground;

  @NonNull
  public final BottomSheetLayout bottomSheetContent;

  @NonNull
  public final MaterialButton btnRegisterEmail;

  @NonNull
  public final MaterialButton btnRegisterGoogle;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLine;

  /**
   * Holds a FrameBinding built from the child with id loading.
   */
  @NonNull
  public final FrameBinding loading;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * Holds a DescriptionBinding built from the child with id spacing_others.
   */
  @NonNull
  public final DescriptionBinding spacingOthers;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTos;

  /**
   * Stores the arguments without checks. Four TextViews, two AppCompatImageViews and two
   * MaterialButtons sit side by side in this list, so a misordered call still compiles but binds
   * the wrong views.
   */
  public RegisterBottomSheetBinding(@NonNull FrameLayout rootView,
      @NonNull BottomSheetBackgroundBinding bottomSheetBackground,
      @NonNull BottomSheetLayout bottomSheetContent, @NonNull MaterialButton btnRegisterEmail,
      @NonNull MaterialButton btnRegisterGoogle, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivLine, @NonNull FrameBinding loading,
      @NonNull LinearLayout main, @NonNull NestedScrollView nestedScroll,
      @NonNull CoordinatorLayout snackbarContent, @NonNull DescriptionBinding spacingOthers,
      @NonNull Toolbar toolbar, @NonNull TextView tvLogin, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle, @NonNull TextView tvTos) {
    this.rootView = rootView;
    this.bottomSheetBackground = bottomSheetBackground;
    this.bottomSheetContent = bottomSheetContent;
    this.btnRegisterEmail = btnRegisterEmail;
    this.btnRegisterGoogle = btnRegisterGoogle;
    this.ivBack = ivBack;
    this.ivLine = ivLine;
    this.loading = loading;
    this.main = main;
    this.nestedScroll = nestedScroll;
    this.snackbarContent = snackbarContent;
    this.spacingOthers = spacingOthers;
    this.toolbar = toolbar;
    this.tvLogin = tvLogin;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTos = tvTos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates the same way as the other bindings: attachToRoot is false and addView is called
    // only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterBottomSheetBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so the error can name it.
    int id;
    missingId: {
      // bottom_sheet_background is checked first and bound at once, so its nested bind runs, and
      // can throw, before any other id here is looked up.
      id = R.id.bottom_sheet_background;
      View bottomSheetBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetBackground == null) {
        break missingId;
      }
      BottomSheetBackgroundBinding binding_bottomSheetBackground = BottomSheetBackgroundBinding.bind(bottomSheetBackground);

      id = R.id.bottom_sheet_content;
      BottomSheetLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.btn_register_email;
      MaterialButton btnRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterEmail == null) {
        break missingId;
      }

      id = R.id.btn_register_google;
      MaterialButton btnRegisterGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnRegisterGoogle == null) {
        break missingId;
      }

      // iv_back and snackbar_content are also used by DetailArticleVideoBinding's layout. The
      // search stays inside rootView's subtree, so those ids do not collide across layouts.
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // FrameBinding.bind checks the loading sub-layout here, and a failure inside it shows up as
      // that binding's own error, not as one from this method.
      FrameBinding binding_loading = FrameBinding.bind(loading);

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.spacing_others;
      View spacingOthers = ViewBindings.findChildViewById(rootView, id);
      if (spacingOthers == null) {
        break missingId;
      }
      // The third nested binding is built here; any failure inside it also stops bind before
      // toolbar and the later ids are checked.
      DescriptionBinding binding_spacingOthers = DescriptionBinding.bind(spacingOthers);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // tv_tos is the last lookup, so passing it means all sixteen required children exist.
      id = R.id.tv_tos;
      TextView tvTos = ViewBindings.findChildViewById(rootView, id);
      if (tvTos == null) {
        break missingId;
      }

      // Casts to FrameLayout only after every lookup, and passes the nested bindings where the
      // include views were found.
      return new RegisterBottomSheetBinding((FrameLayout) rootView, binding_bottomSheetBackground,
          bottomSheetContent, btnRegisterEmail, btnRegisterGoogle, ivBack, ivLine, binding_loading,
          main, nestedScroll, snackbarContent, binding_spacingOthers, toolbar, tvLogin, tvSubTitle,
          tvTitle, tvTos);
    }
    // This is reached only through break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
