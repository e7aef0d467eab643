/*
 * Binds the horizontal brief item, a LinearLayout holding a CompactProgressBar and a
 * CircleBriefView. inflate builds item_brief_horizontal and hands the new root to bind. bind finds
 * progress and then text_badge, and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.CircleBriefView;
import id.kompas.app.refactor.presentation.view.component.custom.CompactProgressBar;

public final class BriefHorizontalItemBinding implements ViewBinding {

  @NonNull public final LinearLayout rootView;

  @NonNull public final CompactProgressBar progress;

  @NonNull public final CircleBriefView textBadge;

  public BriefHorizontalItemBinding(
      @NonNull LinearLayout rootView,
      @NonNull CompactProgressBar progress,
      @NonNull CircleBriefView textBadge) {
    this.rootView = rootView;
    this.progress = progress;
    this.textBadge = textBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BriefHorizontalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply LayoutParams, while the false flag keeps the inflater from
    // attaching the view. Attaching is done by addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_brief_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the item's own root, not the parent, whether or not the root was attached.
    return bind(root);
  }

  @NonNull
  public static BriefHorizontalItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.progress;
      CompactProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text_badge;
      CircleBriefView textBadge = ViewBindings.findChildViewById(rootView, id);
      if (textBadge == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new BriefHorizontalItemBinding((LinearLayout) rootView, progress, textBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
