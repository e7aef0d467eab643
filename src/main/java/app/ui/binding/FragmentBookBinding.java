/*
 * Binds the fragment_book layout: a ComposeView at container_toolbar and a ViewPager2 at
 * vp_content under a ConstraintLayout root. inflate inflates the layout without attaching it, adds
 * the root to parent only when asked, then calls bind. bind throws a NullPointerException naming
 * the first of the two ids it cannot find.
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

/** Generated binding class for layout/fragment_book.xml. */
public final class FragmentBookBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ComposeView containerToolbar;

  @NonNull public final ViewPager2 viewPager;

  public FragmentBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView containerToolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.containerToolbar = containerToolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent. Attaching
    // is done by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_toolbar;
      ComposeView containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only once both children are found, so a wrong root type shows up after
      // the missing-view checks.
      return new FragmentBookBinding((ConstraintLayout) rootView, containerToolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
