/*
 * Binds an existing ConstraintLayout holding an onboarding description and title. bind looks each
 * one up by ID and throws a NullPointerException naming the first absent view. With no inflate
 * method, the caller must already hold the inflated root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The description is checked before the title. If both are missing, only tv_desc_onboarding is
   * reported.
   */
  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    int id;
    missingId:{
      id = R.id.tv_desc_onboarding;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tv_title_onboarding;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here, so it must be a ConstraintLayout, or a ClassCastException is thrown
      // once both lookups succeed.
      return new OnboardingBinding((ConstraintLayout) rootView, description, title);
    }
    // Reached only by a break. The numeric id is converted to a resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
