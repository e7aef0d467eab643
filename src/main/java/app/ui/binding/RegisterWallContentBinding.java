/*
 * Wraps the register_wall_content layout and exposes only its ConstraintLayout root. Both inflate
 * overloads build the tree, optionally attach it, and call bind. RegisterWallBinding also calls
 * bind directly on the view it finds at layout_register_wall.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RegisterWallContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private RegisterWallContentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterWallContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterWallContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only provides layout params, and the flag below decides
    // whether the view is attached.
    View root = inflater.inflate(R.layout.register_wall_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterWallContentBinding bind(@NonNull View rootView) {
    // RegisterWallBinding passes a view it has already checked for null; callers outside that path
    // still get this check. The cast needs a ConstraintLayout root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new RegisterWallContentBinding((ConstraintLayout) rootView);
  }
}
