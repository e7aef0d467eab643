/*
 * Exposes the fragment_notification screen as typed fields: a toolbar with back button and title,
 * a swipe-to-refresh notification list, a progress bar, a snackbar host, and five state panels
 * bound through their own binding classes. inflate builds the tree unattached, optionally adds it
 * to the parent, and calls bind. bind looks up twelve child ids in order and binds each panel as
 * soon as it is found. The first id not found ends the search and is named in the thrown
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class NotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Each of the five panel fields holds a nested binding, not a view; its getRoot gives the panel
   * view itself.
   */
  @NonNull
  public final AuthContentBinding authContent;

  @NonNull
  public final EmptyContentBinding emptyContent;

  @NonNull
  public final ErrorContentBinding errorContent;

  @NonNull
  public final InternetErrorContentBinding internetErrorContent;

  @NonNull
  public final ShimmerContentBinding shimmerContent;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Held as a ConstraintLayout, so the tb_toolbar view must be one, or the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView title;

  public NotificationBinding(@NonNull ConstraintLayout root, @NonNull AuthContentBinding authContent,
      @NonNull EmptyContentBinding emptyContent, @NonNull ErrorContentBinding errorContent,
      @NonNull InternetErrorContentBinding internetErrorContent,
      @NonNull ShimmerContentBinding shimmerContent, @NonNull ImageView backButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView notificationList,
      @NonNull CoordinatorLayout snackbarContent, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ConstraintLayout toolbar, @NonNull TextView title) {
    this.root = root;
    this.authContent = authContent;
    this.emptyContent = emptyContent;
    this.errorContent = errorContent;
    this.internetErrorContent = internetErrorContent;
    this.shimmerContent = shimmerContent;
    this.backButton = backButton;
    this.progressBar = progressBar;
    this.notificationList = notificationList;
    this.snackbarContent = snackbarContent;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false sizes the root with the parent's LayoutParams type,
    // while leaving attachment to the next step.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_auth;
      // Panels are found as plain Views and bound right away. Each panel is bound before the next
      // lookup, so its nested bind runs before iv_back and the later ids are searched.
      View contentAuth = ViewBindings.findChildViewById(rootView, id);
      if (contentAuth == null) {
        break missingId;
      }
      AuthContentBinding authContent = AuthContentBinding.bind(contentAuth);

      id = R.id.content_empty;
      View contentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (contentEmpty == null) {
        break missingId;
      }
      EmptyContentBinding emptyContent = EmptyContentBinding.bind(contentEmpty);

      id = R.id.content_error;
      View contentError = ViewBindings.findChildViewById(rootView, id);
      if (contentError == null) {
        break missingId;
      }
      ErrorContentBinding errorContent = ErrorContentBinding.bind(contentError);

      id = R.id.content_internet_error;
      View contentInternetError = ViewBindings.findChildViewById(rootView, id);
      if (contentInternetError == null) {
        break missingId;
      }
      InternetErrorContentBinding internetErrorContent = InternetErrorContentBinding.bind(contentInternetError);

      id = R.id.content_shimmer;
      View contentShimmer = ViewBindings.findChildViewById(rootView, id);
      if (contentShimmer == null) {
        break missingId;
      }
      ShimmerContentBinding shimmerContent = ShimmerContentBinding.bind(contentShimmer);

      // From here on each view is found directly, with no nested binding. The order still matters
      // for reporting: with both progress_bar and tv_title absent, the message names progress_bar.
      id = R.id.iv_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rv_notification;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All twelve lookups and five nested binds have succeeded by this point. The root cast to
      // ConstraintLayout is the last step that can fail.
      return new NotificationBinding((ConstraintLayout) rootView, authContent, emptyContent,
          errorContent, internetErrorContent, shimmerContent, backButton, progressBar,
          notificationList, snackbarContent, swipeRefresh, toolbar, title);
    }
    // This message covers only the ids looked up in this method. An exception raised inside a
    // nested bind call leaves this method directly instead of reaching here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
