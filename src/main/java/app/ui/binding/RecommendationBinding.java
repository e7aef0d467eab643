/*
 * Binds a small layout with a ConstraintLayout root and one recommendation text view; it has no
 * inflate method, so callers pass a view already inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RecommendationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRecommendation;

  public RecommendationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRecommendation) {
    this.rootView = rootView;
    this.tvRecommendation = tvRecommendation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendationBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit. Either tv_recommendation is found and
    // the binding returned, or id still holds R.id.tv_recommendation for the error below.
    missingId: {
      id = R.id.tv_recommendation;
      TextView tvRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendation == null) {
        break missingId;
      }

      return new RecommendationBinding((ConstraintLayout) rootView, tvRecommendation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
