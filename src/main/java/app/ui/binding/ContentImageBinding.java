package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Binds an already inflated layout whose root must be a ConstraintLayout. There is no inflate
 * method here.
 */
public final class ContentImageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootView;

  @NonNull public final PhotoView ivContent;

  public ContentImageBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView ivContent) {
    this.rootView = rootView;
    this.ivContent = ivContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The only required view. If iv_content is absent, bind throws NullPointerException. If it
      // is not a PhotoView, the assignment throws ClassCastException.
      id = R.id.iv_content;
      PhotoView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ContentImageBinding((ConstraintLayout) rootView, ivContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
