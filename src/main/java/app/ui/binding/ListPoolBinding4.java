/*
 * Binds an already inflated root to its one RecyclerView, looked up by the id rv_list_pool. bind
 * returns the binding when that list is present and throws naming the id when it is not.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPoolBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvListPool;

  public ListPoolBinding4(@NonNull ConstraintLayout root, @NonNull RecyclerView rvListPool) {
    this.root = root;
    this.rvListPool = rvListPool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListPoolBinding4 bind(@NonNull View rootView) {

    int id;
    // A missing rv_list_pool is the only way to reach the code after this block.
    missingId: {
      id = R.id.rv_list_pool;
      RecyclerView rvListPool = ViewBindings.findChildViewById(rootView, id);
      if (rvListPool == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a ConstraintLayout.
      return new ListPoolBinding4((ConstraintLayout) rootView, rvListPool);
    }
    // getResourceName turns the stored id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
