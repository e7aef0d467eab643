/*
 * Holds the views of a numbered list row, bound from an inflated RelativeLayout root. bind casts
 * the root first, then finds three children by id. It throws a NullPointerException naming the
 * first one missing. The root itself is also stored as containerLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class NumberItemBinding implements ViewBinding {
  @NonNull public final RelativeLayout rootView;

  /**
   * The same object as rootView; bind passes the cast root for both.
   */
  @NonNull public final RelativeLayout containerLayout;

  @NonNull public final LinearLayout numberLayout;

  @NonNull public final TextView numberText;

  @NonNull public final TextView titleText;

  public NumberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull LinearLayout numberLayout,
      @NonNull TextView numberText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.numberLayout = numberLayout;
    this.numberText = numberText;
    this.titleText = titleText;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of another type fails with ClassCastException
      // before any id is checked.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.ll_number;
      LinearLayout numberLayout = ViewBindings.findChildViewById(rootView, id);
      if (numberLayout == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new NumberItemBinding(rootView1, rootView1, numberLayout, numberText, titleText);
    }
    // Only reached by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
