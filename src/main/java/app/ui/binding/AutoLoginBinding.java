package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Holds the views of the activity_auto_login layout. An instance built by bind has every field
 * set, because bind throws instead of returning when a view is missing.
 */
public final class AutoLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView box;

  @NonNull
  public final ProgressLayoutBinding clLoading;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final AppCompatImageView ivAuth;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvSubApulo;

  @NonNull
  public final TextView tvTitleApulo;

  @NonNull
  public final UserInfoBinding userInfo;

  @NonNull
  public final ProgressBar userLoading;

  /**
   * Stores the views as given; nothing here checks them for null or consistency.
   */
  public AutoLoginBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView box,
      @NonNull ProgressLayoutBinding clLoading, @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull AppCompatImageView ivAuth, @NonNull AppCompatImageView ivBack,
      @NonNull CoordinatorLayout snackbarContent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvHelp, @NonNull TextView tvLogin,
      @NonNull TextView tvSubApulo, @NonNull TextView tvTitleApulo,
      @NonNull UserInfoBinding userInfo, @NonNull ProgressBar userLoading) {
    this.rootView = rootView;
    this.box = box;
    this.clLoading = clLoading;
    this.fragmentErrorState = fragmentErrorState;
    this.ivAuth = ivAuth;
    this.ivBack = ivBack;
    this.snackbarContent = snackbarContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvHelp = tvHelp;
    this.tvLogin = tvLogin;
    this.tvSubApulo = tvSubApulo;
    this.tvTitleApulo = tvTitleApulo;
    this.userInfo = userInfo;
    this.userLoading = userLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params for the root;
    // attaching happens by hand below. With a null parent, the root's layout_ attributes are
    // dropped.
    View root = inflater.inflate(R.layout.activity_auto_login, parent, false);
    // Passing attachToParent as true with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Views are checked in field order. When several are missing, only the first one's id is
    // reported.
    missingId: {
      id = R.id.box;
      NestedScrollView box = ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      // Included layouts are fetched as plain views and passed to their own binding, which can
      // throw for its own missing children.
      View clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_clLoading = ProgressLayoutBinding.bind(clLoading);

      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.iv_auth;
      AppCompatImageView ivAuth = ViewBindings.findChildViewById(rootView, id);
      if (ivAuth == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_help;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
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

      id = R.id.user_info;
      View userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }
      UserInfoBinding binding_userInfo = UserInfoBinding.bind(userInfo);

      id = R.id.user_loading;
      ProgressBar userLoading = ViewBindings.findChildViewById(rootView, id);
      if (userLoading == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AutoLoginBinding((ConstraintLayout) rootView, box, binding_clLoading,
          binding_fragmentErrorState, ivAuth, ivBack, snackbarContent, swipeRefresh, toolbar, tvHelp,
          tvLogin, tvSubApulo, tvTitleApulo, binding_userInfo, userLoading);
    }
    // Turns the numeric id into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
