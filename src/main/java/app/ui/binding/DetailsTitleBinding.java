/*
 * Wraps an existing LinearLayout that holds a details text and a title text. bind finds both by ID
 * and returns the binding, or throws naming the first missing view. There is no inflate here, so
 * the caller must supply a view tree that has already been created.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DetailsTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView title;

  public DetailsTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView details,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.details = details;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The caller supplies the root. Its type must be LinearLayout because of the cast in the return,
   * or a ClassCastException results.
   */
  @NonNull
  public static DetailsTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId:{
      // tv_details is checked before tv_title. If both are absent, the message names tv_details.
      id = R.id.tv_details;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DetailsTitleBinding((LinearLayout) rootView, details, title);
    }
    // Reached only after a break. id names the missing view, and getResourceName converts it to a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
