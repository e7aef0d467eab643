/*
 * Wraps the loading layout, whose root FrameLayout is the only view it exposes. Both inflate
 * overloads build the tree, optionally add it to a parent, and pass it to bind. bind searches for
 * no children; it only rejects null and casts the root.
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
 * Binding for the loading layout, which the screens include by id and reach through its root.
 */
public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params here; whether the view is attached is decided by the
    // addView that follows.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // This guard still runs for callers that ignore the annotation. The cast after it throws
    // ClassCastException unless the root is a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoadingBinding((FrameLayout) rootView);
  }
}
