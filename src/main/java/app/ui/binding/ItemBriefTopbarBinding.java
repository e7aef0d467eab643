/*
 * Binds the views of the item_brief_topbar layout. inflate inflates that layout and hands its root
 * to bind, which looks up seven required children by id. bind throws an error naming the first one
 * that is absent; otherwise it builds an instance whose final fields keep those views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.OverlayView;
import id.kompas.app.refactor.presentation.view.component.icm.KompasBriefSection;

public final class ItemBriefTopbarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final KompasBriefSection briefSection;

  @NonNull
  public final AppCompatTextView briefTitle;

  @NonNull
  public final FrameLayout btnArrow;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final FrameLayout icArrow;

  @NonNull
  public final OverlayView overlay;

  /**
   * Assigns the arguments without checks. They are positional, and btnArrow and icArrow are both
   * FrameLayouts, so a call with those two swapped still compiles.
   */
  public ItemBriefTopbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView arrow, @NonNull KompasBriefSection briefSection,
      @NonNull AppCompatTextView briefTitle, @NonNull FrameLayout btnArrow,
      @NonNull RelativeLayout header, @NonNull FrameLayout icArrow, @NonNull OverlayView overlay) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.briefSection = briefSection;
    this.briefTitle = briefTitle;
    this.btnArrow = btnArrow;
    this.header = header;
    this.icArrow = icArrow;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBriefTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that layout params still come from parent's type while the add is
    // left to attachToParent. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_brief_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBriefTopbarBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id so the error can name it.
    int id;
    missingId: {
      // arrow is checked first, so a root that is not a ViewGroup, for which findChildViewById
      // returns null for every id, is reported as missing arrow.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.brief_section;
      KompasBriefSection briefSection = ViewBindings.findChildViewById(rootView, id);
      if (briefSection == null) {
        break missingId;
      }

      id = R.id.brief_title;
      AppCompatTextView briefTitle = ViewBindings.findChildViewById(rootView, id);
      if (briefTitle == null) {
        break missingId;
      }

      id = R.id.btn_arrow;
      FrameLayout btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      FrameLayout icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.overlay;
      OverlayView overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all seven lookups pass, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ItemBriefTopbarBinding((FrameLayout) rootView, arrow, briefSection, briefTitle,
          btnArrow, header, icArrow, overlay);
    }
    // This is reached only through break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
