/*
 * Binds a ConstraintLayout root holding a single RecyclerView that is found under rv_list_pool.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ListPoolBinding3 implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView listPool;

  public ListPoolBinding3(ConstraintLayout rootView, RecyclerView listPool) {
    this.rootView = rootView;
    this.listPool = listPool;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With only one lookup there is no labeled block. The same id constant is used in both the
   * search and the error message, so the two must stay in step for the message to name the view
   * that was searched.
   */
  public static ListPoolBinding3 bind(View rootView) {
    RecyclerView listPool = ViewBindings.findChildViewById(rootView, R.id.rv_list_pool);
    if (listPool == null) {
      String missingId = rootView.getResources().getResourceName(R.id.rv_list_pool);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ListPoolBinding3((ConstraintLayout) rootView, listPool);
  }
}
