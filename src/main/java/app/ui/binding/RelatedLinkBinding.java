/*
 * Binds a row whose ConstraintLayout root is stored twice, as root and as relatedLinkLayout,
 * alongside a dot separator and a link text view. bind throws naming the first text view it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RelatedLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * Same object as root; bind sets both from the cast root view.
   */
  @NonNull
  public final ConstraintLayout relatedLinkLayout;

  @NonNull
  public final TextView dotSeparator;

  @NonNull
  public final TextView relatedLink;

  public RelatedLinkBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout relatedLinkLayout, @NonNull TextView dotSeparator,
      @NonNull TextView relatedLink) {
    this.root = root;
    this.relatedLinkLayout = relatedLinkLayout;
    this.dotSeparator = dotSeparator;
    this.relatedLink = relatedLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelatedLinkBinding bind(@NonNull View rootView) {
    // The root layout is also exposed as its own field
    ConstraintLayout relatedLinkLayout = (ConstraintLayout) rootView;
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even if both text views exist. The root is not found by ID because findChildViewById
    // searches only descendants.
    int id;
    missingId: {
      id = R.id.tv_dot_separator;
      TextView dotSeparator = ViewBindings.findChildViewById(rootView, R.id.tv_dot_separator);
      if (dotSeparator == null) {
        break missingId;
      }

      id = R.id.tv_related_link;
      TextView relatedLink = ViewBindings.findChildViewById(rootView, R.id.tv_related_link);
      if (relatedLink == null) {
        break missingId;
      }

      // Passing the same layout twice keeps root and relatedLinkLayout identical.
      return new RelatedLinkBinding(relatedLinkLayout, relatedLinkLayout, dotSeparator,
          relatedLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
