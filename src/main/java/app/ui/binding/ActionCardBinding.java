/*
 * Binds an inflated action card. bind finds four required children of a ConstraintLayout root by
 * id, in order, and passes them to the constructor, which stores them as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  public ActionCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull ImageView contentImage, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.contentImage = contentImage;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view just searched, and
    // every later lookup is skipped.
    missingId: {
      id = R.id.iv_action;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root of the wrong type
      // surfaces as ClassCastException only when every id is present.
      return new ActionCardBinding((ConstraintLayout) rootView, actionIcon, contentImage, subtitle,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name. For example, an absent iv_content
    // yields the prefix followed by that id's package:id/iv_content name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
