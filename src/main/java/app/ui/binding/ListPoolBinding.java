/*
 * Binds an already inflated list layout with a ConstraintLayout root by finding its header line
 * and RecyclerView by id. The first of the two that is absent causes a NullPointerException naming
 * its id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPoolBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods can be called on it without a cast.
   */
  @NonNull
  public final View lineHeader;

  @NonNull
  public final RecyclerView rvListPool;

  public ListPoolBinding(@NonNull ConstraintLayout rootView, @NonNull View lineHeader,
      @NonNull RecyclerView rvListPool) {
    this.rootView = rootView;
    this.lineHeader = lineHeader;
    this.rvListPool = rvListPool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPoolBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // id tracks the current lookup, so if line_header is found but rv_list_pool is not, the error
    // names rv_list_pool.
    missingId: {
      id = R.id.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.rv_list_pool;
      RecyclerView rvListPool = ViewBindings.findChildViewById(rootView, id);
      if (rvListPool == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of the wrong type throws
      // ClassCastException.
      return new ListPoolBinding((ConstraintLayout) rootView, lineHeader, rvListPool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
