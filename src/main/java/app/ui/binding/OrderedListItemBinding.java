package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.refactor.presentation.view.component.icm.DropCapTextView;

import io.evdezo.R;

/**
 * The imported R is io.evdezo.R. The layout below is named through the fully qualified app R,
 * while the text id comes from the import.
 */
public final class OrderedListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DropCapTextView text;

  public OrderedListItemBinding(@NonNull FrameLayout rootView, @NonNull DropCapTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderedListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind sees the layout root. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(id.kompas.app.R.layout.item_list_ordered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderedListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // This id resolves through io.evdezo.R, not the app R used for the layout.
      id = R.id.text;
      DropCapTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new OrderedListItemBinding((FrameLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
