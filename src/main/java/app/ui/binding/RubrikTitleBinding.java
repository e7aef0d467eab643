/*
 * Holds typed references to a rubrik title card: the CardView root, its close button and its title
 * text. bind reuses the root as rootContent, looks up ib_close and then tv_titleRubrik, and throws
 * naming whichever of them is missing first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RubrikTitleBinding implements ViewBinding {
  @NonNull
  public final CardView root;

  /**
   * This is the same CardView as root.
   */
  @NonNull
  public final CardView rootContent;

  @NonNull
  public final ImageButton ibClose;

  @NonNull
  public final TextView tvTitleRubrik;

  public RubrikTitleBinding(@NonNull CardView rootView, @NonNull CardView rootContent,
      @NonNull ImageButton ibClose, @NonNull TextView tvTitleRubrik) {
    this.root = rootView;
    this.rootContent = rootContent;
    this.ibClose = ibClose;
    this.tvTitleRubrik = tvTitleRubrik;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static RubrikTitleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource id.
    int id;
    missingId: {
      // This cast runs before either lookup, so a root that is not a CardView fails with
      // ClassCastException first.
      CardView rootContent = (CardView) rootView;

      id = R.id.ib_close;
      ImageButton ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.tv_titleRubrik;
      TextView tvTitleRubrik = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRubrik == null) {
        break missingId;
      }

      // Reached only when both lookups found their views.
      return new RubrikTitleBinding((CardView) rootView, rootContent, ibClose, tvTitleRubrik);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
