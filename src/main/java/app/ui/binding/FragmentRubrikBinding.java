/*
 * Gives typed access to the fragment_rubrik layout. inflate creates the tree and passes its root
 * to bind. bind resolves fragment_error_state first and wraps it, then finds pb_contentMore,
 * rv_content, shimmer, shimmer_container, snackbar_content and srl_content in that order. On the
 * first id it cannot find, it stops and throws a NullPointerException naming that id. Only when
 * all seven are found does it cast the root to ConstraintLayout and build the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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

public final class FragmentRubrikBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested ErrorStateBinding for the fragment_error_state view, not the raw view.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  /**
   * Bound from id pb_contentMore. That spelling must match the layout's id exactly, or bind fails
   * on this lookup.
   */
  @NonNull
  public final ProgressBar pbContentMore;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Two separate views: shimmer is a ShimmerFrameLayout with id shimmer, and shimmerContainer is a
   * plain FrameLayout with id shimmer_container. Each is looked up on its own.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final FrameLayout shimmerContainer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final KompasSwipeRefreshLayout srlContent;

  /**
   * Assigns the fields in parameter order. Like the other constructors, it relies on bind or the
   * caller for the non-null rule.
   */
  public FragmentRubrikBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull ProgressBar pbContentMore,
      @NonNull RecyclerView rvContent, @NonNull ShimmerFrameLayout shimmer,
      @NonNull FrameLayout shimmerContainer, @NonNull CoordinatorLayout snackbarContent,
      @NonNull KompasSwipeRefreshLayout srlContent) {
    this.rootView = rootView;
    this.fragmentErrorState = fragmentErrorState;
    this.pbContentMore = pbContentMore;
    this.rvContent = rvContent;
    this.shimmer = shimmer;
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
   * Delegates with a null parent and no attach, leaving the caller to add the root to a container.
   */
  @NonNull
  public static FragmentRubrikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRubrikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false so the inflater returns
    // this layout's own root, and attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_rubrik, parent, false);
    // addView is called on parent here, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRubrikBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break from this block leaves id equal to the one view not
    // found.
    missingId: {
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Wrapping follows the null check, so ErrorStateBinding.bind always gets a real view. A
      // failure inside it surfaces before pb_contentMore is looked up.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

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

      // If shimmer is missing, id is R.id.shimmer at the break, and the message names shimmer even
      // if shimmer_container is absent as well.
      id = R.id.shimmer;
      ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.shimmer_container;
      FrameLayout shimmerContainer = ViewBindings.findChildViewById(rootView, id);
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

      // shimmer and shimmerContainer sit next to each other in the argument list with different
      // types. The compiler would reject a swap, unlike the same-typed pairs elsewhere.
      return new FragmentRubrikBinding((ConstraintLayout) rootView, binding_fragmentErrorState,
          pbContentMore, rvContent, shimmer, shimmerContainer, snackbarContent, srlContent);
    }
    // Runs only after a break. getResourceName turns the stored id into its package:id/name text
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
