/*
 * Connects a screen layout with a Compose toolbar host, an embedded settings section and a
 * ViewPager2. inflate creates the tree from R.layout.fragment_e_paper and hands its root to bind.
 * bind finds the three children, wraps the embedded section in its own binding and returns one
 * object exposing all of them.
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

public final class EPaperFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ComposeView toolbarCompose;

  /**
   * A nested binding rather than a plain view, built from the child found under
   * R.id.lyt_dummy_epaper.
   */
  @NonNull
  public final EpaperSettingBinding dummyEpaper;

  @NonNull
  public final ViewPager2 contentPager;

  public EPaperFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView toolbarCompose, @NonNull EpaperSettingBinding dummyEpaper,
      @NonNull ViewPager2 contentPager) {
    this.rootView = rootView;
    this.toolbarCompose = toolbarCompose;
    this.dummyEpaper = dummyEpaper;
    this.contentPager = contentPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EPaperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Attaching is then done explicitly below, so bind always receives
    // the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_e_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EPaperFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.container_toolbar;
      ComposeView containerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (containerToolbar == null) {
        break missingId;
      }

      id = R.id.lyt_dummy_epaper;
      View lytDummyEpaper = ViewBindings.findChildViewById(rootView, id);
      if (lytDummyEpaper == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null. An exception it
      // throws passes out of this method unchanged, and the pager lookup below is then skipped.
      EpaperSettingBinding dummyEpaper = EpaperSettingBinding.bind(lytDummyEpaper);

      id = R.id.vp_content_epaper;
      ViewPager2 contentPager = ViewBindings.findChildViewById(rootView, id);
      if (contentPager == null) {
        break missingId;
      }

      return new EPaperFragmentBinding((ConstraintLayout) rootView, containerToolbar, dummyEpaper,
          contentPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
