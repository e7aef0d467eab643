/*
 * Binds the personalization_success_banner layout, whose LinearLayout root holds an ImageView and
 * a TextView. Both inflate overloads build the tree, optionally attach it, and call bind. bind
 * finds btn_checkbox and then tv_personalization, and it throws at the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PersonalizationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCheckbox;

  @NonNull
  public final TextView tvPersonalization;

  private PersonalizationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCheckbox,
      @NonNull TextView tvPersonalization) {
    this.rootView = rootView;
    this.btnCheckbox = btnCheckbox;
    this.tvPersonalization = tvPersonalization;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout inflated is personalization_success_banner, not a layout that matches the class
    // name. The parent is used only for layout params here.
    View root = inflater.inflate(R.layout.personalization_success_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalizationBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup makes the message precise. If btn_checkbox exists but
    // tv_personalization does not, the message names tv_personalization.
    missingId: {
      id = R.id.btn_checkbox;
      ImageView btnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_personalization;
      TextView tvPersonalization = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalization == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new PersonalizationBinding((LinearLayout) rootView, btnCheckbox, tvPersonalization);
    }
    // The resource name of the id that caused the break goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
