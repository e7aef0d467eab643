package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a titled description shown in a WebView. All three children are required, and the
 * fields are final once constructed.
 */
public final class DescriptionWebBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvDescription;

  public DescriptionWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDescription, @NonNull TextView tvTitle,
      @NonNull WebView wvDescription) {
    this.rootView = rootView;
    this.clDescription = clDescription;
    this.tvTitle = tvTitle;
    this.wvDescription = wvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DescriptionWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.ViewIds.cl_description;
      ConstraintLayout clDescription = ViewBindings.findChildViewById(rootView, id);
      if (clDescription == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.wv_description;
      WebView wvDescription = ViewBindings.findChildViewById(rootView, id);
      if (wvDescription == null) {
        break missingId;
      }

      // The cast happens after all lookups. A wrong root type therefore surfaces as
      // ClassCastException, not as a missing-view error.
      return new DescriptionWebBinding((ConstraintLayout) rootView, clDescription, tvTitle,
          wvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
