/*
 * Binds a ConstraintLayout root containing a RecyclerView under rv_list_pool, checking that the
 * RecyclerView exists before returning. The binding is created only through bind on a view
 * inflated elsewhere, or through the public constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListPoolBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvListPool;

  public ListPoolBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rvListPool) {
    this.rootView = rootView;
    this.rvListPool = rvListPool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is a single lookup, so when this throws, the message always names rv_list_pool. The root
   * must be a ConstraintLayout for the cast to succeed.
   */
  @NonNull
  public static ListPoolBinding2 bind(@NonNull View rootView) {
    // Breaks out with the id of the required view when it is missing.
    int id;
    missingId: {
      id = R.id.rv_list_pool;
      RecyclerView rvListPool = ViewBindings.findChildViewById(rootView, id);
      if (rvListPool == null) {
        break missingId;
      }

      return new ListPoolBinding2((ConstraintLayout) rootView, rvListPool);
    }
    // Turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
