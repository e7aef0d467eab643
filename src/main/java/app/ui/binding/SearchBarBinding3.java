/*
 * Binds an ImageView under iv_search and a TextView under tv_search beneath a ConstraintLayout
 * root and returns them as final fields. bind is the only factory here, so the view tree must
 * already be inflated. A missing id makes bind throw with that id's resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final TextView tvSearch;

  public SearchBarBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSearch,
      @NonNull TextView tvSearch) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks iv_search before tv_search; if both are absent, only iv_search is named. The root is
   * cast to ConstraintLayout after both lookups.
   */
  @NonNull
  public static SearchBarBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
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

      return new SearchBarBinding3((ConstraintLayout) rootView, ivSearch, tvSearch);
    }
    // The message uses the full resource name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
