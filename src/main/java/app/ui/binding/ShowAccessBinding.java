/*
 * Binds an already inflated ConstraintLayout that holds a button, a divider view and an included
 * item layout wrapped in its own ItemSubBinding. Only bind is offered. It resolves the three
 * children in order, binds the include through ItemSubBinding.bind, and throws, naming the first
 * child not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ShowAccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnShowAccess;

  @NonNull
  public final ItemSubBinding layoutItemSub;

  /**
   * Typed only as View, so any view class with the view_line ID satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  public ShowAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShowAccess, @NonNull ItemSubBinding layoutItemSub,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnShowAccess = btnShowAccess;
    this.layoutItemSub = layoutItemSub;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowAccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_show_access;
      AppCompatButton btnShowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAccess == null) {
        break missingId;
      }

      id = R.id.layout_item_sub;
      // If the include is present, ItemSubBinding.bind runs before view_line is checked, so a
      // missing view_line still throws after that nested binding was built.
      View layoutItemSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSub == null) {
        break missingId;
      }
      ItemSubBinding binding__layoutItemSub = ItemSubBinding.bind(layoutItemSub);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ShowAccessBinding((ConstraintLayout) rootView, btnShowAccess,
          binding__layoutItemSub, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
