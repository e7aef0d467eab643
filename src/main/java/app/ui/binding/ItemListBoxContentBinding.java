/*
 * Binds a FrameLayout root that holds a single DropCapTextView, either by inflating the item
 * layout or by wrapping a tree the caller already has. inflate always inflates detached, adds the
 * root to parent only when attachToParent is true, and then calls bind. bind resolves the one
 * child, or throws with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import id.kompas.app.refactor.presentation.view.component.icm.DropCapTextView;

import io.evdezo.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemListBoxContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DropCapTextView dropCapText;

  public ItemListBoxContentBinding(@NonNull FrameLayout rootView,
      @NonNull DropCapTextView dropCapText) {
    this.rootView = rootView;
    this.dropCapText = dropCapText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBoxContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from id.kompas.app.R, named in full because R in this file is the imported
    // io.evdezo.R.
    View root = inflater.inflate(id.kompas.app.R.layout.item_list_box_content, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBoxContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This ID is read from io.evdezo.R, not from the app's R used for the layout above.
      id = R.id.text;
      DropCapTextView dropCapText = ViewBindings.findChildViewById(rootView, id);
      if (dropCapText == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout; otherwise the cast throws.
      return new ItemListBoxContentBinding((FrameLayout) rootView, dropCapText);
    }
    // Reached only when the lookup for the drop-cap view broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
