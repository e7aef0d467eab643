/*
 * Creates or wraps the e-paper intro bottom sheet, whose root is a LinearLayout. inflate builds
 * fragment_epaper_intro_bottom_sheet and always hands the result to bind. bind finds eight
 * required children by id in a fixed order and passes them to the constructor, which keeps them as
 * public final references. A child absent from the layout stops construction with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.tabs.TabLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.WrapViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EpaperIntroSheetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatButton backButton;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final AppCompatImageView lineImage;

  @NonNull
  public final AppCompatButton nextButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CoordinatorLayout snackbarHost;

  @NonNull
  public final TabLayout tabIndicator;

  @NonNull
  public final WrapViewPager2 viewPager;

  /**
   * Parameter order matches bind's lookup order, which differs from the field order, so positional
   * calls must follow this signature rather than the field list.
   */
  public EpaperIntroSheetBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton backButton,
      @NonNull AppCompatButton nextButton, @NonNull AppCompatImageView lineImage,
      @NonNull NestedScrollView scrollView, @NonNull WrapViewPager2 viewPager,
      @NonNull LinearLayout buttonBar, @NonNull CoordinatorLayout snackbarHost,
      @NonNull TabLayout tabIndicator) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.nextButton = nextButton;
    this.lineImage = lineImage;
    this.scrollView = scrollView;
    this.viewPager = viewPager;
    this.buttonBar = buttonBar;
    this.snackbarHost = snackbarHost;
    this.tabIndicator = tabIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EpaperIntroSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent given here only supplies layout params. Attaching is done below by addView, so
    // the method returns the binding for the inflated sheet either way.
    View root = inflater.inflate(R.layout.fragment_epaper_intro_bottom_sheet, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EpaperIntroSheetBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first null, and the id left in place is the one
    // reported. For a layout lacking both pager and tl_indicator, the message names pager.
    missingId: {
      id = R.id.bt_back;
      AppCompatButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bt_next;
      AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.nested_scroll;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.pager;
      WrapViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.rl_fixedButton;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarHost = ViewBindings.findChildViewById(rootView, id);
      if (snackbarHost == null) {
        break missingId;
      }

      id = R.id.tl_indicator;
      TabLayout tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, after all children are found, and a root of another type
      // throws ClassCastException.
      return new EpaperIntroSheetBinding((LinearLayout) rootView, backButton, nextButton, lineImage,
          scrollView, viewPager, buttonBar, snackbarHost, tabIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
