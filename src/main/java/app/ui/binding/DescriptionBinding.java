/*
 * Wraps a LinearLayout root holding a single AppCompatTextView with ID tv_desc. bind looks that
 * child up and throws with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatTextView descriptionText;

  public DescriptionBinding(@NonNull LinearLayout root,
      @NonNull AppCompatTextView descriptionText) {
    this.root = root;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_desc;
      AppCompatTextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (descriptionText == null) {
        break missingId;
      }

      return new DescriptionBinding((LinearLayout) rootView, descriptionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
