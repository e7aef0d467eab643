/*
 * Binds the fragment_bottom_sheet_paywall layout: a subscription list with a shimmer layout, an
 * items container, a subscribe button, two line views, a theme title and a snackbar host. inflate
 * creates the layout without attaching it, adds it to the parent only on request, and delegates to
 * bind. bind checks eight required ids in a fixed order. It returns a populated instance, or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.KompasShimmerLayout;

public final class PaywallSubscriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton subscribeButton;

  @NonNull
  public final FrameLayout itemsContainer;

  @NonNull
  public final ImageView lineImage;

  /**
   * A plain View, unlike lineImage, which must be an ImageView, so any view type satisfies this
   * lookup.
   */
  @NonNull
  public final View dateLine;

  @NonNull
  public final RecyclerView subscriptionList;

  /**
   * Must be the app's KompasShimmerLayout, since bind assigns the shimmer child to that type.
   */
  @NonNull
  public final KompasShimmerLayout shimmerLayout;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView themeTitle;

  public PaywallSubscriptionBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton subscribeButton, @NonNull FrameLayout itemsContainer,
      @NonNull ImageView lineImage, @NonNull View dateLine, @NonNull RecyclerView subscriptionList,
      @NonNull KompasShimmerLayout shimmerLayout, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView themeTitle) {
    this.root = root;
    this.subscribeButton = subscribeButton;
    this.itemsContainer = itemsContainer;
    this.lineImage = lineImage;
    this.dateLine = dateLine;
    this.subscriptionList = subscriptionList;
    this.shimmerLayout = shimmerLayout;
    this.snackbarContent = snackbarContent;
    this.themeTitle = themeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PaywallSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here. Passing false keeps the inflater from
    // attaching the view and leaves that to the branch below.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_paywall, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, because addView is called directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these eight lookups decides the reported id: if rvSubscription and shimmer
      // are both missing, only rvSubscription appears in the message.
      id = R.id.bt_paywall_subscribe;
      AppCompatButton subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.container_items;
      FrameLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.line_date;
      View dateLine = ViewBindings.findChildViewById(rootView, id);
      if (dateLine == null) {
        break missingId;
      }

      id = R.id.rvSubscription;
      RecyclerView subscriptionList = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionList == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // The generic lookup takes the variable's type, so a shimmer view of another class fails
      // with ClassCastException rather than with the missing-id error.
      KompasShimmerLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_titleTheme;
      TextView themeTitle = ViewBindings.findChildViewById(rootView, id);
      if (themeTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every child has been found.
      return new PaywallSubscriptionBinding((ConstraintLayout) rootView, subscribeButton,
          itemsContainer, lineImage, dateLine, subscriptionList, shimmerLayout, snackbarContent,
          themeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
