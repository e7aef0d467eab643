/*
 * Wraps an already inflated row whose root is a ConstraintLayout, resolving five child views by
 * resource id and holding them in final fields so callers reach them without repeated lookups.
 * bind is the only way to build one from a view. It checks each child in a fixed order and either
 * returns a fully populated binding or throws before any object is built.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

/**
 * Holds references only and has no inflate method, so the caller owns the view tree and decides
 * how long it lives.
 */
public final class AboutItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout aboutLayout;

  @NonNull
  public final ImageView chevronRight;

  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView title;

  @NonNull
  public final View headerSpace;

  public AboutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout aboutLayout, @NonNull ImageView chevronRight,
      @NonNull View headerLine, @NonNull TextView title, @NonNull View headerSpace) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.chevronRight = chevronRight;
    this.headerLine = headerLine;
    this.title = title;
    this.headerSpace = headerSpace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    // The labeled block is an early exit: any null lookup breaks out to the error path, while
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.cl_about;
      ConstraintLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.ic_chevron_right;
      ImageView chevronRight = ViewBindings.findChildViewById(rootView, id);
      if (chevronRight == null) {
        break missingId;
      }

      id = R.id.line_header;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_space_header;
      View headerSpace = ViewBindings.findChildViewById(rootView, id);
      if (headerSpace == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // five children were found.
      return new AboutItemBinding((ConstraintLayout) rootView, aboutLayout, chevronRight,
          headerLine, title, headerSpace);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // whichever lookup failed first. It throws Resources.NotFoundException if those resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
