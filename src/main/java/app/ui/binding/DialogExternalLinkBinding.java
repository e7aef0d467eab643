/*
 * Holds final references to the two image views of the dialog_external_link layout. inflate
 * creates the tree and passes it to bind; bind finds both images by id and fails with a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class DialogExternalLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivButtonLink;

  @NonNull
  public final ImageView ivCloseDialog;

  private DialogExternalLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivButtonLink,
      @NonNull ImageView ivCloseDialog) {
    this.rootView = rootView;
    this.ivButtonLink = ivButtonLink;
    this.ivCloseDialog = ivCloseDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExternalLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExternalLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root; when
    // attachToParent is true a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_external_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExternalLinkBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups here: if iv_button_link is missing the block exits at once and
    // iv_close_dialog is never searched for.
    missingId: {
      id = R.id.iv_button_link;
      ImageView ivButtonLink = ViewBindings.findChildViewById(rootView, id);
      if (ivButtonLink == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root class fails here with
      // ClassCastException.
      return new DialogExternalLinkBinding((ConstraintLayout) rootView, ivButtonLink, ivCloseDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
