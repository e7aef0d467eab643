/*
 * Gives typed access to the single ArticleCredit child of the credits layout. inflate inflates the
 * layout unattached and passes the root to bind. bind finds the child by id and throws with its
 * resource name if it is absent; otherwise it wraps the child together with the ConstraintLayout
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.ArticleCredit;

public final class CreditsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ArticleCredit credits;

  private CreditsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ArticleCredit credits) {
    this.rootView = rootView;
    this.credits = credits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreditsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout's own root; a true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreditsBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break can only mean the credits id was not found below the root.
    missingId: {
      id = R.id.credits;
      ArticleCredit credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CreditsBinding((ConstraintLayout) rootView, credits);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
