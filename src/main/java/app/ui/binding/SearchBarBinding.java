/*
 * Binds a search bar layout to typed references for a clear button, a search icon and a search
 * text. bind takes an already inflated ConstraintLayout root and uses that root itself as
 * contentLayout. It then looks up the three children and throws an exception naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class SearchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView; bind assigns the root here rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton imbClear;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvSearch;

  public SearchBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageButton imbClear,
      @NonNull ImageView ivSearch, @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imbClear = imbClear;
    this.ivSearch = ivSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup and leads to no break. A root that is not a
      // ConstraintLayout therefore throws ClassCastException at once, and id is never read.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // imb_clear is the first id that can be reported as missing.
      id = R.id.imb_clear;
      ImageButton imbClear = ViewBindings.findChildViewById(rootView, id);
      if (imbClear == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      // rootView and contentLayout both receive the same view.
      return new SearchBarBinding((ConstraintLayout) rootView, contentLayout, imbClear, ivSearch,
          tvSearch);
    }
    // This line is reached only through a break from one of the three lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
