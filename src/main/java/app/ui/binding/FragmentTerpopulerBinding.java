/*
 * Binds the fragment_terpopuler layout, whose root holds an error state, an empty layout, a list,
 * a shimmer placeholder, a snackbar host and a swipe-refresh layout. inflate hands the inflated
 * root to bind. bind looks up six required children in order and builds a nested ErrorStateBinding
 * for the error view. It throws a NullPointerException naming the first id that is missing. The
 * instance only stores these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

/** Generated binding class for layout/fragment_terpopuler.xml. */
public final class FragmentTerpopulerBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * A nested binding, not a view. ErrorStateBinding.bind checks the children inside
   * fragment_error_state.
   */
  @NonNull public final ErrorStateBinding errorState;

  @NonNull public final LinearLayout emptyLayout;

  @NonNull public final RecyclerView contentList;

  @NonNull public final ShimmerFrameLayout shimmerContainer;

  @NonNull public final CoordinatorLayout snackbarContent;

  @NonNull public final KompasSwipeRefreshLayout refreshLayout;

  public FragmentTerpopulerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding errorState, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView contentList, @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.errorState = errorState;
    this.emptyLayout = emptyLayout;
    this.contentList = contentList;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTerpopulerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned root is the layout itself and not parent. If
    // attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.fragment_terpopuler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTerpopulerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_error_state;
      // Found as a plain View and null-checked first, so a missing fragment_error_state is
      // reported here under its own id. Only then is the nested binding built.
      View errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }
      ErrorStateBinding binding_errorState = ErrorStateBinding.bind(errorState);

      id = R.id.ll_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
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

      // srl_content is looked up last. findChildViewById returns a generic type that is cast on
      // assignment, so a view with this id that is not the custom swipe-refresh class throws
      // ClassCastException here, not the missing-view error.
      id = R.id.srl_content;
      KompasSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Only after all six lookups succeed is the root cast and the binding built.
      return new FragmentTerpopulerBinding((ConstraintLayout) rootView, binding_errorState,
          emptyLayout, contentList, shimmerContainer, snackbarContent, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
