/*
 * Connects the search_not_found layout to typed references. inflate builds the tree and hands the
 * root to bind, which finds an included error-state view and a recommendation RecyclerView. The
 * included view is wrapped in its own ErrorStateBinding, so callers reach its children through
 * fragmentErrorState rather than through a raw View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SearchNotFoundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final RecyclerView rvRecommendation;

  private SearchNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull RecyclerView rvRecommendation) {
    this.rootView = rootView;
    this.fragmentErrorState = fragmentErrorState;
    this.rvRecommendation = rvRecommendation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNotFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchNotFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the layout params fit the parent. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.search_not_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNotFoundBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // Runs only once the included view was found, and any exception from ErrorStateBinding.bind
      // propagates straight out of this method.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.rv_recommendation;
      RecyclerView rvRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new SearchNotFoundBinding((ConstraintLayout) rootView, binding_fragmentErrorState, rvRecommendation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
