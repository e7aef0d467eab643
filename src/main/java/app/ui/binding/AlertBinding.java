/*
 * Wraps an already inflated view into typed fields for its icon and two text views. bind is the
 * only way to build one from a view, and it requires all three children to exist below the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class AlertBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView gracePeriodText;

  public AlertBinding(@NonNull ConstraintLayout root, @NonNull ImageView alertIcon,
      @NonNull TextView contentText, @NonNull TextView gracePeriodText) {
    this.root = root;
    this.alertIcon = alertIcon;
    this.contentText = contentText;
    this.gracePeriodText = gracePeriodText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_alert;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, R.id.iv_alert);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, R.id.tv_content);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_grace_period;
      TextView gracePeriodText = ViewBindings.findChildViewById(rootView, R.id.tv_grace_period);
      if (gracePeriodText == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a ConstraintLayout; any other root type throws
      // ClassCastException after the lookups succeed.
      return new AlertBinding((ConstraintLayout) rootView, alertIcon, contentText,
          gracePeriodText);
    }
    // Reached only through a break, so id always names a view that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
