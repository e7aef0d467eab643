/*
 * Holds typed references to a title text and a Space under a ConstraintLayout root. bind fills
 * them by looking up tv_title and then v_space, and throws naming the first id it does not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class TitleSpaceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as android.widget.Space, so the layout must use that class for this id.
   */
  @NonNull
  public final Space vSpace;

  public TitleSpaceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTitle,
      @NonNull Space vSpace) {
    this.root = rootView;
    this.tvTitle = tvTitle;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TitleSpaceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_space;
      Space vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // rootView is cast only after both lookups succeed.
      return new TitleSpaceBinding((ConstraintLayout) rootView, tvTitle, vSpace);
    }
    // id holds whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
