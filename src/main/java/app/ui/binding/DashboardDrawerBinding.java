/*
 * Wraps the DrawerLayout root of the dashboard_drawer layout without child fields; inflate
 * produces the root unattached, and bind only checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DashboardDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  private DashboardDrawerBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dashboard_drawer, parent, false);
    // addView requires parent to be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardDrawerBinding bind(@NonNull View rootView) {
    // A null root would otherwise survive the cast and be stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a DrawerLayout throws ClassCastException.
    return new DashboardDrawerBinding((DrawerLayout) rootView);
  }
}
