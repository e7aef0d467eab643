/*
 * Gives typed access to the root FrameLayout of the item_sub layout and nothing else. bind
 * performs no child lookups, only a null check and a cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import id.kompas.app.R;

/**
 * Binding for the item_sub layout, which the screens include by id and reach through its root.
 */
public final class ItemSubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemSubBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Returns the new root instead of the parent because attachToRoot is false. Attaching, when
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubBinding bind(@NonNull View rootView) {
    // This null check is the only validation, since no child ids are resolved.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a FrameLayout fails this cast with ClassCastException.
    return new ItemSubBinding((FrameLayout) rootView);
  }
}
