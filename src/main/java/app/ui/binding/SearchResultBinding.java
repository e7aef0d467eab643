/*
 * Holds typed references to the views of the search result layout, including a nested
 * ErrorStateBinding for its error-state include. It offers two forms of inflate: the one-argument
 * form passes a null parent and does not attach. The three-argument form inflates detached, adds
 * the root to parent only when asked, then calls bind. bind resolves six children in order and
 * throws with the resource name of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ErrorStateBinding fragmentErrorState;

  @NonNull
  public final ImageButton imbBack;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvFilter;

  public SearchResultBinding(@NonNull CoordinatorLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout fragmentContainer, @NonNull ErrorStateBinding fragmentErrorState,
      @NonNull ImageButton imbBack, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView tvFilter) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.fragmentErrorState = fragmentErrorState;
    this.imbBack = imbBack;
    this.snackbarContent = snackbarContent;
    this.tvFilter = tvFilter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from. No attach is
    // attempted, so the null parent is never dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps attaching under this method's control; it is done only when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    // Declared before the label so the ID of the failed lookup survives the break.
    int id;
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.fragment_error_state;
      // Found as a plain View and then wrapped by ErrorStateBinding.bind. Any exception from that
      // call propagates directly instead of reaching the throw below.
      View fragmentErrorState = ViewBindings.findChildViewById(rootView, id);
      if (fragmentErrorState == null) {
        break missingId;
      }
      ErrorStateBinding binding__fragmentErrorState = ErrorStateBinding.bind(fragmentErrorState);

      id = R.id.imb_back;
      ImageButton imbBack = ViewBindings.findChildViewById(rootView, id);
      if (imbBack == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; snackbarContent is a separate CoordinatorLayout
      // child, not the root itself.
      return new SearchResultBinding((CoordinatorLayout) rootView, etSearch, fragmentContainer,
          binding__fragmentErrorState, imbBack, snackbarContent, tvFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
