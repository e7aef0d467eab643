/*
 * Wraps the maintenance layout, whose FrameLayout root holds two TextViews under the ids title and
 * tv_title. Both inflate overloads end in bind, which looks up the two ids in order. bind then
 * either returns a binding holding both views or throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * Binding for the maintenance layout, which the screens include by id and reach through its root.
 */
public final class MaintenanceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Both title and tv_title are required. A layout that contains only one of them fails in bind
   * instead of leaving the other field null.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTitle;

  private MaintenanceBinding(@NonNull FrameLayout rootView, @NonNull TextView title, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Because id is assigned before each search, a break reports the id that failed. If title is
      // present but tv_title is not, the message names tv_title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs a FrameLayout root; a different root type throws ClassCastException even
      // when both children exist.
      return new MaintenanceBinding((FrameLayout) rootView, title, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
