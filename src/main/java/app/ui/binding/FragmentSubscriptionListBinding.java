/*
 * Wraps the fragment_subscription_list layout in typed fields, including two nested bindings for
 * included sub-layouts. The single inflate method builds the tree from that layout and passes its
 * root to bind. bind checks fourteen ids in order; for the error-state and manual-submit children
 * it finds a plain View and hands it to that layout's own bind, which checks that layout's
 * children. The first id not found ends bind with a NullPointerException naming it; otherwise all
 * views, with the root cast to FrameLayout, go to the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Every field is public final and filled once; nested sub-layouts are exposed as their own binding
 * objects rather than as bare views.
 */
public final class FragmentSubscriptionListBinding implements
    ViewBinding {
  /**
   * The root is a FrameLayout, so bind's cast fails with ClassCastException for any other root
   * type.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up under R.id.bt_action_subscription, though the constructor parameter that fills it is
   * named btSubscription.
   */
  @NonNull
  public final AppCompatButton btActionSubscription;

  @NonNull
  public final ConstraintLayout clButtonOffering;

  @NonNull
  public final ConstraintLayout clSyncSubscription;

  /**
   * Built from the child with id fragment_error_state by ErrorStateBinding.bind, so a child
   * missing inside that sub-layout is reported by that bind, not by this class.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  /**
   * Built from the child with id fragment_manual_submit by ManualSubmitBinding.bind, which does
   * its own checks on that view.
   */
  @NonNull
  public final ManualSubmitBinding manualSubmit;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final LinearLayout llSubscriptionOffer;

  @NonNull
  public final RecyclerView rvSubscription;

  @NonNull
  public final ShimmerFrameLayout shimmerSubscription;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final SwipeRefreshLayout srlContent;

  @NonNull
  public final TextView tvSubEmpty;

  @NonNull
  public final TextView tvSyncDesc;

  @NonNull
  public final TextView tvTitleApulo;

  /**
   * Parameter names do not all match fields: btSubscription fills btActionSubscription and
   * errorState fills fragmentErrorState, so keep the argument order in bind in step with this
   * list.
   */
  public FragmentSubscriptionListBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatButton btSubscription, @NonNull ConstraintLayout clButtonOffering,
      @NonNull ConstraintLayout clSyncSubscription, @NonNull ErrorStateBinding errorState,
      @NonNull ManualSubmitBinding manualSubmit, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llSubscriptionOffer, @NonNull RecyclerView rvSubscription,
      @NonNull ShimmerFrameLayout shimmerSubscription,
      @NonNull CoordinatorLayout snackbarContent, @NonNull SwipeRefreshLayout srlContent,
      @NonNull TextView tvSubEmpty, @NonNull TextView tvSyncDesc,
      @NonNull TextView tvTitleApulo) {
    this.rootView = rootView;
    this.btActionSubscription = btSubscription;
    this.clButtonOffering = clButtonOffering;
    this.clSyncSubscription = clSyncSubscription;
    this.fragmentErrorState = errorState;
    this.manualSubmit = manualSubmit;
    this.ivEmpty = ivEmpty;
    this.llSubscriptionOffer = llSubscriptionOffer;
    this.rvSubscription = rvSubscription;
    this.shimmerSubscription = shimmerSubscription;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
    this.tvSubEmpty = tvSubEmpty;
    this.tvSyncDesc = tvSyncDesc;
    this.tvTitleApulo = tvTitleApulo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload here; a caller with no parent passes null and false.
   */
  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params; the root is attached below,
    // which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bt_action_subscription first and tv_title_apulo last, leaving the block at the first id
   * not found. For example, if fragment_error_state is missing, the three earlier lookups succeed,
   * id holds R.id.fragment_error_state and nothing after it is searched.
   */
  @NonNull
  public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.bt_action_subscription;
      AppCompatButton btSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btSubscription == null) {
        break missingId;
      }

      id = R.id.cl_button_offering;
      ConstraintLayout clButtonOffering = ViewBindings.findChildViewById(rootView, id);
      if (clButtonOffering == null) {
        break missingId;
      }

      id = R.id.cl_sync_subscription;
      ConstraintLayout clSyncSubscription = ViewBindings.findChildViewById(rootView, id);
      if (clSyncSubscription == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      // Found as a plain View because its type is the included layout's root; the nested binding
      // is created only once it is known to be present.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      // May itself throw if the error-state sub-layout is missing one of its own children, before
      // the later ids here are checked.
      ErrorStateBinding binding_errorState = ErrorStateBinding.bind(errorState);

      id = R.id.fragment_manual_submit;
      View manualSubmit = ViewBindings.findChildViewById(rootView, id);
      if (manualSubmit == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked, so a fault inside the manual-submit sub-layout
      // surfaces ahead of any missing view that follows.
      ManualSubmitBinding binding_manualSubmit = ManualSubmitBinding.bind(manualSubmit);

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_subscription_offer;
      LinearLayout llSubscriptionOffer = ViewBindings.findChildViewById(rootView, id);
      if (llSubscriptionOffer == null) {
        break missingId;
      }

      id = R.id.rv_subscription;
      RecyclerView rvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscription == null) {
        break missingId;
      }

      id = R.id.shimmer_subscription;
      ShimmerFrameLayout shimmerSubscription = ViewBindings.findChildViewById(rootView, id);
      if (shimmerSubscription == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.srl_content;
      SwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_empty;
      TextView tvSubEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSubEmpty == null) {
        break missingId;
      }

      id = R.id.tv_sync_desc;
      TextView tvSyncDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSyncDesc == null) {
        break missingId;
      }

      id = R.id.tv_title_apulo;
      TextView tvTitleApulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleApulo == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups and both nested binds have succeeded; the root is
      // cast to FrameLayout here.
      return new FragmentSubscriptionListBinding((FrameLayout) rootView, btSubscription,
          clButtonOffering, clSyncSubscription, binding_errorState, binding_manualSubmit, ivEmpty,
          llSubscriptionOffer, rvSubscription, shimmerSubscription, snackbarContent, srlContent,
          tvSubEmpty, tvSyncDesc, tvTitleApulo);
    }
    // Converts the stored id into its full resource name, so the message ends in something like
    // id/srl_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
