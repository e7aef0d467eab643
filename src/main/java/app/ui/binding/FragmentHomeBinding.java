/*
 * Holds typed references to the views of the fragment_home layout: the ConstraintLayout root, a
 * ComposeView and a ViewPager2. inflate builds the view tree and hands it to bind, which finds
 * each child by id and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import id.kompas.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView containerBottomNavbar;

  @NonNull
  public final ViewPager2 vpContent;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView containerBottomNavbar, @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.containerBottomNavbar = containerBottomNavbar;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. It is added by hand only when asked, so passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id it looked for, which
    // lets the code below name that exact view.
    missingId: {
      id = R.id.container_bottom_navbar;
      ComposeView containerBottomNavbar = ViewBindings.findChildViewById(rootView, id);
      if (containerBottomNavbar == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentHomeBinding((ConstraintLayout) rootView, containerBottomNavbar, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
