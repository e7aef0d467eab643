/*
 * Wraps a search bar layout with a ConstraintLayout root. bind finds its text input and filter
 * label by id and stores both, and an absent one aborts with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final EditText searchInput;

  /**
   * The input comes before the filter text here, the reverse of the field order, which matches
   * bind's lookup order.
   */
  public SearchBarBinding2(@NonNull ConstraintLayout rootView, @NonNull EditText searchInput,
      @NonNull TextView filterText) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.filterText = filterText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_search;
      EditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      // Checked only once et_search has been found, so a layout missing both views reports
      // et_search.
      id = R.id.tvFilter;
      TextView filterText = ViewBindings.findChildViewById(rootView, id);
      if (filterText == null) {
        break missingId;
      }

      return new SearchBarBinding2((ConstraintLayout) rootView, searchInput, filterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
