/*
 * Binds a LinearLayout holding a copy button and a sub-heading text to a view the caller already
 * inflated. bind looks up both children by id and returns them with the root, or throws naming the
 * first one absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class CopyableSubHeadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final AppCompatImageView copyButton;

  @NonNull
  public final TextView subHeadingText;

  public CopyableSubHeadingBinding(@NonNull LinearLayout root,
      @NonNull AppCompatImageView copyButton, @NonNull TextView subHeadingText) {
    this.root = root;
    this.copyButton = copyButton;
    this.subHeadingText = subHeadingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CopyableSubHeadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_copy;
      AppCompatImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.tv_sub_heading;
      TextView subHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (subHeadingText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      return new CopyableSubHeadingBinding((LinearLayout) rootView, copyButton, subHeadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
