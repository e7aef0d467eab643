/*
 * Binds the single check box of a list item layout. The caller inflates the layout and passes its
 * root to bind, which finds cb_rubrik and builds the binding with the root cast to
 * ConstraintLayout, or throws a NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class ItemRubrikBinding implements
    ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbRubrik;

  public ItemRubrikBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbRubrik) {
    this.rootView = rootView;
    this.cbRubrik = cbRubrik;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup, the error below can only ever name cb_rubrik.
   */
  @NonNull
  public static ItemRubrikBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.cb_rubrik;
      AppCompatCheckBox cbRubrik = ViewBindings.findChildViewById(rootView, id);
      if (cbRubrik == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the item's root is not a ConstraintLayout.
      return new ItemRubrikBinding((ConstraintLayout) rootView, cbRubrik);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
