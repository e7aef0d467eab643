/*
 * Binds the share-intro bottom-sheet layout, whose root is a LinearLayout: back and next buttons,
 * a line image, a nested scroll view, a pager, a button row, a snackbar host and a tab indicator.
 * inflate builds the view tree and passes its root to bind. bind searches below the root for the
 * eight children in a fixed order. The first absent child ends the search with a
 * NullPointerException naming its id, and the cast to LinearLayout comes only after all are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.WrapViewPager2;

/** View binding for the fragment_share_intro_bottom_sheet layout. */
public final class ShareIntroSheetBinding implements ViewBinding {
    @Override public LinearLayout getRoot() { return root; }
    public final LinearLayout root;
  public final AppCompatButton btBack;
  public final AppCompatButton btNext;
  public final AppCompatImageView ivLine;
  public final NestedScrollView nestedScroll;
  /**
   * A WrapViewPager2 from the app's custom components; this binding only locates it and sets no
   * adapter on it.
   */
  public final WrapViewPager2 pager;
  public final LinearLayout rlFixedbutton;
  public final CoordinatorLayout snackbarContent;
  /**
   * Found separately from pager. This binding does not link the tab indicator to the pager, so any
   * pairing is left to the caller.
   */
  public final TabLayout tlIndicator;

  /**
   * Assigns each argument unchecked; bind is the path that ensures non-null views.
   */
  public ShareIntroSheetBinding(LinearLayout root, AppCompatButton btBack, AppCompatButton btNext,
      AppCompatImageView ivLine, NestedScrollView nestedScroll, WrapViewPager2 pager,
      LinearLayout rlFixedbutton, CoordinatorLayout snackbarContent, TabLayout tlIndicator) {
    this.root = root;
    this.btBack = btBack;
    this.btNext = btNext;
    this.ivLine = ivLine;
    this.nestedScroll = nestedScroll;
    this.pager = pager;
    this.rlFixedbutton = rlFixedbutton;
    this.snackbarContent = snackbarContent;
    this.tlIndicator = tlIndicator;
  }

  public static ShareIntroSheetBinding bind(View view) {
    // Example: if bt_back and bt_next exist but iv_line does not, id is R.id.iv_line when the
    // nesting ends. The message names iv_line, and the five later ids are not searched.
    int id = R.id.bt_back;
    AppCompatButton btBack = ViewBindings.findChildViewById(view, R.id.bt_back);
    if (btBack != null) {
      id = R.id.bt_next;
      AppCompatButton btNext = ViewBindings.findChildViewById(view, R.id.bt_next);
      if (btNext != null) {
        id = R.id.iv_line;
        AppCompatImageView ivLine = ViewBindings.findChildViewById(view, R.id.iv_line);
        if (ivLine != null) {
          id = R.id.nested_scroll;
          NestedScrollView nestedScroll = ViewBindings.findChildViewById(view, R.id.nested_scroll);
          if (nestedScroll != null) {
            id = R.id.pager;
            WrapViewPager2 pager = ViewBindings.findChildViewById(view, R.id.pager);
            if (pager != null) {
              id = R.id.rl_fixedButton;
              LinearLayout rlFixedbutton = ViewBindings.findChildViewById(view, R.id.rl_fixedButton);
              if (rlFixedbutton != null) {
                id = R.id.snackbar_content;
                CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(view, R.id.snackbar_content);
                if (snackbarContent != null) {
                  id = R.id.tl_indicator;
                  TabLayout tlIndicator = ViewBindings.findChildViewById(view, R.id.tl_indicator);
                  if (tlIndicator != null) {
                    // After all eight lookups succeed, this cast throws ClassCastException if the
                    // root is not a LinearLayout.
                    return new ShareIntroSheetBinding((LinearLayout) view, btBack, btNext, ivLine, nestedScroll, pager, rlFixedbutton, snackbarContent, tlIndicator);
                  }
                }
              }
            }
          }
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(view.getResources().getResourceName(id)));
  }

  public static ShareIntroSheetBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached, so its own root is returned. addView attaches it only when
    // asked, which requires a non-null parent, and attaching happens before bind runs.
    View root = inflater.inflate(R.layout.fragment_share_intro_bottom_sheet, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }
}
