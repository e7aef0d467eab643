/*
 * Holds typed references to an access item layout's views, one of which is a nested
 * MembershipPeriodBinding. There is no inflate here, so the caller inflates the layout and passes
 * its root to bind. bind checks three ids in order, wraps the sub-layout view in its own binding
 * and builds the object with the root cast to ConstraintLayout; a missing id throws a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class ItemAccessBinding implements
    ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnShowAccess;

  /**
   * Created by MembershipPeriodBinding.bind from the view with id layout_item_sub, so that binding
   * checks its own children.
   */
  @NonNull
  public final MembershipPeriodBinding layoutItemSub;

  @NonNull
  public final View viewLine;

  public ItemAccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShowAccess, @NonNull MembershipPeriodBinding layoutItemSub,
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

  /**
   * Only entry point: the caller must already have a view inflated from the matching layout, since
   * this class cannot inflate it.
   */
  @NonNull
  public static ItemAccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      id = R.id.btn_show_access;
      AppCompatButton btnShowAccess = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAccess == null) {
        break missingId;
      }

      id = R.id.layout_item_sub;
      View layoutItemSub = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemSub == null) {
        break missingId;
      }
      // Can throw from the nested bind before view_line is checked here.
      MembershipPeriodBinding binding_layoutItemSub = MembershipPeriodBinding.bind(layoutItemSub);

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemAccessBinding((ConstraintLayout) rootView, btnShowAccess,
          binding_layoutItemSub, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
