/*
 * Binds the activity_search layout: a ConstraintLayout root with a search EditText, back and clear
 * image buttons, a filter text, a FrameLayout container and a CoordinatorLayout. The one-argument
 * inflate delegates with no parent and no attaching. The three-argument form inflates detached,
 * optionally adds the root to the parent, and then hands it to bind. bind resolves the six
 * children in a fixed order and constructs the binding only when all of them exist.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Unlike the other fields, this one is named after its ID; bind fills it from the local
   * searchText.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton clearButton;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView filterText;

  public SearchBinding(@NonNull ConstraintLayout root, @NonNull EditText etSearch,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageButton backButton,
      @NonNull ImageButton clearButton, @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView filterText) {
    this.root = root;
    this.etSearch = etSearch;
    this.fragmentContainer = fragmentContainer;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.snackbarContent = snackbarContent;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id holding that view's ID. For example, if only tv_filter
    // is missing, five lookups succeed, id ends as R.id.tv_filter, and the message carries its
    // resource name.
    missingId: {
      id = R.id.et_search;
      EditText searchText = ViewBindings.findChildViewById(rootView, R.id.et_search);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.imb_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, R.id.imb_back);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imb_clear;
      ImageButton clearButton = ViewBindings.findChildViewById(rootView, R.id.imb_clear);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, R.id.snackbar_content);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView filterText = ViewBindings.findChildViewById(rootView, R.id.tv_filter);
      if (filterText == null) {
        break missingId;
      }

      // The EditText found as et_search fills the etSearch field, and the root cast runs only
      // after every child is found.
      return new SearchBinding((ConstraintLayout) rootView, searchText, fragmentContainer,
          backButton, clearButton, snackbarContent, filterText);
    }
    // Only reachable through a break, so id names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
