/*
 * Binds the fragment_landing_epaper layout, a FrameLayout holding a ComposeView and a
 * CoordinatorLayout. inflate inflates the layout detached, adds it to the parent only on request,
 * and hands the root to bind. bind requires both children and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class LandingEpaperBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  public LandingEpaperBinding(@NonNull FrameLayout root, @NonNull ComposeView composeView,
      @NonNull CoordinatorLayout snackbarContent) {
    this.root = root;
    this.composeView = composeView;
    this.snackbarContent = snackbarContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static LandingEpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since it is dereferenced to add the
    // view. With a null parent, the root gets no parent-derived layout params.
    View root = inflater.inflate(R.layout.fragment_landing_epaper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandingEpaperBinding bind(@NonNull View rootView) {
    int id;
    // If compose_view is missing, snackbar_content is never looked up and the message names
    // compose_view.
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, R.id.compose_view);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, R.id.snackbar_content);
      if (snackbarContent == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both children are found.
      return new LandingEpaperBinding((FrameLayout) rootView, composeView, snackbarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
