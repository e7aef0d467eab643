package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding with a single required child, the related-link header text.
 */
public final class RelatedLinkBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderRelatedLink;

  public RelatedLinkBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderRelatedLink) {
    this.rootView = rootView;
    this.tvHeaderRelatedLink = tvHeaderRelatedLink;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedLinkBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.tv_header_related_link;
      TextView tvHeaderRelatedLink = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderRelatedLink == null) {
        break missingId;
      }

      // Throws ClassCastException here for any other root type.
      return new RelatedLinkBinding2((ConstraintLayout) rootView, tvHeaderRelatedLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
