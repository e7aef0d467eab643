package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.RoundedClipView;

/**
 * Binding for one list item. clipView is the root view itself, so it and root refer to one
 * RoundedClipView.
 */
public final class SerialArticleItemBinding implements ViewBinding {
  @NonNull
  public final RoundedClipView root;

  @NonNull
  public final RoundedClipView clipView;

  @NonNull
  public final AppCompatImageView photo;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View divider;

  public SerialArticleItemBinding(@NonNull RoundedClipView root,
      @NonNull RoundedClipView clipView, @NonNull AppCompatImageView photo,
      @NonNull AppCompatTextView title, @NonNull View divider) {
    this.root = root;
    this.clipView = clipView;
    this.photo = photo;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RoundedClipView getRoot() {
    return root;
  }

  @NonNull
  public static SerialArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done below so that bind gets the item's own
    // root.
    View root = inflater.inflate(R.layout.item_icm_list_serial_article, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SerialArticleItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a RoundedClipView throws
      // ClassCastException before any missing-view check.
      RoundedClipView clipView = (RoundedClipView) rootView;

      id = R.ViewIds.iv_photo;
      AppCompatImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The ID "view" is exposed as the field divider, so search by ID when renaming it in the
      // layout.
      id = R.ViewIds.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new SerialArticleItemBinding((RoundedClipView) rootView, clipView, photo, title,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
