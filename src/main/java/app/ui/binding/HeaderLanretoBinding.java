package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * Binds the lanreto header layout. There is no inflate, so callers bind a view they inflated
 * themselves.
 */
public final class HeaderLanretoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView lanretoHeaderText;

  public HeaderLanretoBinding(@NonNull ConstraintLayout root, @NonNull View headerLine,
      @NonNull TextView lanretoHeaderText) {
    this.root = root;
    this.headerLine = headerLine;
    this.lanretoHeaderText = lanretoHeaderText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderLanretoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.line_header;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.tv_header_lanreto;
      TextView lanretoHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (lanretoHeaderText == null) {
        break missingId;
      }

      // Both views are required. line_header is looked up first, so it is the one reported when
      // tv_header_lanreto is missing too.
      return new HeaderLanretoBinding((ConstraintLayout) rootView, headerLine, lanretoHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
