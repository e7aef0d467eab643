/*
 * Binds the fragment_favorit_pembaca layout into typed fields: an error-state sub-binding, an
 * empty-state LinearLayout, a RecyclerView, a shimmer layout, a CoordinatorLayout and a custom
 * swipe-refresh layout. inflate builds the tree and calls bind. bind resolves fragment_error_state
 * first and wraps it in an ErrorStateBinding, then finds the other five ids in order. The first id
 * it cannot find becomes a NullPointerException carrying that id's resource name, and no binding
 * is returned in that case.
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

public final class FragmentFavoritPembacaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Stores the nested ErrorStateBinding built from the fragment_error_state view, so that view's
   * children are reached through it rather than through this class.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Typed here as ShimmerFrameLayout, unlike shimmer_container in the rubrik layout, where that id
   * is a plain FrameLayout. Casting across those two bindings' fields is not interchangeable.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerContainer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  /**
   * Typed as the app's own swipe-refresh layout class. The view with id srl_content must be that
   * class, or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final KompasSwipeRefreshLayout srlContent;

  public FragmentFavoritPembacaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvContent, @NonNull ShimmerFrameLayout shimmerContainer,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout srlContent) {
    this.rootView = rootView;
    this.fragmentErrorState = fragmentErrorState;
    this.llEmpty = llEmpty;
    this.rvContent = rvContent;
    this.shimmerContainer = shimmerContainer;
    this.snackbarContent = snackbarContent;
    this.srlContent = srlContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here, so callers must always state a parent, which may be
   * null, and whether to attach. attachToParent true needs a non-null parent.
   */
  @NonNull
  public static FragmentFavoritPembacaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching, then calling addView separately, keeps root as the layout's own
    // root view, so bind below always receives it.
    View root = inflater.inflate(R.layout.fragment_favorit_pembaca, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritPembacaBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labeled block skips the return and reaches the throw, with id naming
    // the view that was not found.
    missingId: {
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Built right after the null check and before any later lookup. If the nested bind fails,
      // that failure comes first, even if ll_empty or later ids are also missing.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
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

      id = R.id.srl_content;
      KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      // Both the rootView cast and the constructor run only after all six lookups succeed.
      return new FragmentFavoritPembacaBinding((ConstraintLayout) rootView,
          binding_fragmentErrorState, llEmpty, rvContent, shimmerContainer, snackbarContent,
          srlContent);
    }
    // Reports the first missing id in the order the lookups run, not every missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
