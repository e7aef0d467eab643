/*
 * Binds a tab title root to two MaterialTextView children, one for the selected state and one for
 * the unselected state. bind finds both by id and builds the binding, or throws naming the first
 * one missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialTextView tvTitleSelected;

  @NonNull
  public final MaterialTextView tvTitleUnselected;

  /**
   * Stores both text views without checks; bind supplies references that were found by id.
   */
  public TabTitleBinding(@NonNull ConstraintLayout root,
      @NonNull MaterialTextView tvTitleSelected,
      @NonNull MaterialTextView tvTitleUnselected) {
    this.root = root;
    this.tvTitleSelected = tvTitleSelected;
    this.tvTitleUnselected = tvTitleUnselected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TabTitleBinding bind(@NonNull View rootView) {

    int id;
    // Lookups run selected first, then unselected, so when both are missing only tv_title_selected
    // is reported.
    missingId: {
      id = R.id.tv_title_selected;
      MaterialTextView tvTitleSelected = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSelected == null) {
        break missingId;
      }

      id = R.id.tv_title_unselected;
      MaterialTextView tvTitleUnselected = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUnselected == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TabTitleBinding((ConstraintLayout) rootView, tvTitleSelected, tvTitleUnselected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
