/*
 * Binds a LinearLayout label row made of an icon and a text. The row itself is also exposed as
 * labelContainer. bind resolves the two children by ID in order and throws a NullPointerException
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class LabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This field refers to the same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final TextView label;

  public LabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout labelContainer, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelContainer = labelContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LabelBinding bind(@NonNull View rootView) {
    int id;
    missingId:{
      id = R.id.iv_icon_label;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // labelContainer comes from casting the root, not from an ID lookup, so it can never trigger
      // the missing-view path. A root that is not a LinearLayout throws a ClassCastException here,
      // before tv_label is checked.
      LinearLayout labelContainer = (LinearLayout) rootView;

      id = R.id.tv_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only when both the icon and the label were found.
      return new LabelBinding((LinearLayout) rootView, icon, labelContainer, label);
    }
    // id is either iv_icon_label or tv_label, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
