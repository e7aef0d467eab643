/*
 * Binds a ConstraintLayout root with a single required TextView child, tv_content. bind looks the
 * child up under the root and either builds the binding or throws a NullPointerException naming
 * that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ContentTextBinding2 implements ViewBinding {
  /**
   * Cast from bind's argument; a root of another type fails there with ClassCastException.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  public ContentTextBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentTextBinding2 bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ContentTextBinding2((ConstraintLayout) rootView, tvContent);
    }
    // With only one lookup, id here can only be R.id.tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
