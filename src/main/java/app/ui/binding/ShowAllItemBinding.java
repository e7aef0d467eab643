/*
 * Binds a list item whose root is a RoundedClipView holding a title and a show-all button. inflate
 * creates the item_icm_list_show_all layout, and bind finds the two children by id. bind throws
 * with the first missing id's resource name or returns a holder with both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedClipView;

public final class ShowAllItemBinding implements ViewBinding {
  /**
   * This is typed as RoundedClipView, so getRoot hands callers that class directly. Because bind
   * casts the root, the layout's top element must be a RoundedClipView.
   */
  @NonNull
  public final RoundedClipView rootView;

  @NonNull
  public final AppCompatButton btnShowAll;

  @NonNull
  public final TextView tvTitle;

  public ShowAllItemBinding(@NonNull RoundedClipView rootView, @NonNull AppCompatButton btnShowAll,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnShowAll = btnShowAll;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RoundedClipView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowAllItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the item root is returned. A non-null parent is required when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.item_icm_list_show_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowAllItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // The constant is btnShowALl with that exact casing, while the field is btnShowAll. The id
      // in the layout must match the constant's spelling, not the field's.
      id = R.id.btnShowALl;
      AppCompatButton btnShowAll = ViewBindings.findChildViewById(rootView, id);
      if (btnShowAll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ShowAllItemBinding((RoundedClipView) rootView, btnShowAll, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
