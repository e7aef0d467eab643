/*
 * Holds typed references to the views of the fragment_book_info_bottom_sheet layout so callers can
 * reach them without searching again. inflate creates the layout and hands its root to bind. bind
 * looks up each required child by id, stops at the first one it cannot find and throws with that
 * id's resource name, and otherwise builds the holder. Every field is final and set once in the
 * constructor, so the object reflects the view tree as it stood when it was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BookInfoBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final NestedScrollView nestedDetailInfoBook;

  @NonNull
  public final RecyclerView rvBookDetailsInfo;

  public BookInfoBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivLine,
      @NonNull NestedScrollView nestedDetailInfoBook, @NonNull RecyclerView rvBookDetailsInfo) {
    this.rootView = rootView;
    this.container = container;
    this.ivLine = ivLine;
    this.nestedDetailInfoBook = nestedDetailInfoBook;
    this.rvBookDetailsInfo = rvBookDetailsInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookInfoBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent supply layout params
    // for the root's layout attributes, while the call still returns the inflated root and not the
    // parent. Attaching then happens by hand on the next line, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_info_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookInfoBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of the block reports the id of the first missing view.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing child is reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.nested_detail_info_book;
      NestedScrollView nestedDetailInfoBook = ViewBindings.findChildViewById(rootView, id);
      if (nestedDetailInfoBook == null) {
        break missingId;
      }

      id = R.id.rv_book_details_info;
      RecyclerView rvBookDetailsInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvBookDetailsInfo == null) {
        break missingId;
      }

      return new BookInfoBottomSheetBinding((ConstraintLayout) rootView, container, ivLine,
          nestedDetailInfoBook, rvBookDetailsInfo);
    }
    // The name comes from whichever id was assigned last before the break. For example, if
    // nested_detail_info_book is absent, iv_line has already been found, and the message ends with
    // the full name in package:id/nested_detail_info_book form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
