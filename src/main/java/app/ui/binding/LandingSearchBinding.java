package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the landing search screen. Two of its fields are nested bindings for included
 * layouts, not raw views.
 */
public final class LandingSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the included layout's binding. Its root is the view found under fragment_error_state.
   */
  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final LoadingTitleBinding loadingTitle;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ShimmerFrameLayout shimmerContainerArticle;

  public LandingSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorStateBinding fragmentErrorState, @NonNull LoadingTitleBinding loadingTitle,
      @NonNull NestedScrollView nestedScrollView2, @NonNull RecyclerView rvContent,
      @NonNull ShimmerFrameLayout shimmerContainerArticle) {
    this.rootView = rootView;
    this.fragmentErrorState = fragmentErrorState;
    this.loadingTitle = loadingTitle;
    this.nestedScrollView2 = nestedScrollView2;
    this.rvContent = rvContent;
    this.shimmerContainerArticle = shimmerContainerArticle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root. With true, inflate would return
    // the parent instead.
    View root = inflater.inflate(R.layout.fragment_landing_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.fragment_error_state;
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      // The nested binding resolves its own children under the included view rather than under
      // rootView.
      ErrorStateBinding binding_fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.ViewIds.loading_title;
      View loadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (loadingTitle == null) {
        break missingId;
      }
      // Same as above for loading_title. The binding is built before nestedScrollView2 is checked.
      LoadingTitleBinding binding_loadingTitle = LoadingTitleBinding.bind(loadingTitle);

      id = R.ViewIds.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.ViewIds.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.ViewIds.shimmer_container_article;
      ShimmerFrameLayout shimmerContainerArticle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerContainerArticle == null) {
        break missingId;
      }

      // Receives the nested bindings, not the raw included views. The root cast throws
      // ClassCastException for any non-ConstraintLayout root.
      return new LandingSearchBinding((ConstraintLayout) rootView, binding_fragmentErrorState,
          binding_loadingTitle, nestedScrollView2, rvContent, shimmerContainerArticle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
