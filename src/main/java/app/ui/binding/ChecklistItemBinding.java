/*
 * Binds a ConstraintLayout row holding an icon and a title. bind looks up both children under the
 * given root and returns a binding, or throws naming the first one it could not find.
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

public final class ChecklistItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView checklistIcon;

  @NonNull
  public final TextView title;

  public ChecklistItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checklistIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.checklistIcon = checklistIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChecklistItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // Order decides the message: with both children absent, only R.id.iv_checklist is reported,
    // because the first failed lookup ends the search.
    missingId: {
      id = R.id.iv_checklist;
      ImageView checklistIcon = ViewBindings.findChildViewById(rootView, id);
      if (checklistIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is not looked up but cast, so a root of any other type throws ClassCastException
      // here.
      return new ChecklistItemBinding((ConstraintLayout) rootView, checklistIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
