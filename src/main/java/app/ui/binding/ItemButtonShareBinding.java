/*
 * Inflates item_button_share and binds its two views, an AppCompatImageView under iv_close and a
 * TextView under tv_brief, below a LinearLayout root. inflate always goes through bind, so a
 * layout lacking either id fails at inflation time with that id's name in the message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemButtonShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvBrief;

  public ItemButtonShareBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvBrief) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvBrief = tvBrief;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Takes the attach flag explicitly. parent may be null only when attachToParent is false, since
   * it is used for addView otherwise.
   */
  @NonNull
  public static ItemButtonShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the item's own root; the parent is used only to derive its
    // LayoutParams.
    View root = inflater.inflate(R.layout.item_button_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ItemButtonShareBinding.bind(root);
  }

  /**
   * Checks iv_close before tv_brief, then casts the root to LinearLayout; any other root type
   * throws ClassCastException.
   */
  @NonNull
  public static ItemButtonShareBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      return new ItemButtonShareBinding((LinearLayout) rootView, ivClose, tvBrief);
    }
    // Names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
