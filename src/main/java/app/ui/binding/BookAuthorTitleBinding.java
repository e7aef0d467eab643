/*
 * Binds an already inflated author-and-title row, given its root view, to typed references for its
 * four children. There is no inflate method here, so the caller obtains the root and passes it to
 * bind. bind looks up each child in turn and throws an exception naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BookAuthorTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout boxAuthorTittle;

  @NonNull
  public final ImageView ivBookDetails;

  @NonNull
  public final TextView tvBookAuthor;

  @NonNull
  public final TextView tvBookTitles;

  /**
   * The constructor stores the references without checks, so rootView and the four children must
   * come from the same tree.
   */
  public BookAuthorTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout boxAuthorTittle, @NonNull ImageView ivBookDetails,
      @NonNull TextView tvBookAuthor, @NonNull TextView tvBookTitles) {
    this.rootView = rootView;
    this.boxAuthorTittle = boxAuthorTittle;
    this.ivBookDetails = ivBookDetails;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookTitles = tvBookTitles;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookAuthorTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // The four lookups run in field order. The first null result leaves id pointing at that view
    // and breaks out to the throw below.
    missingId: {
      id = R.id.box_author_tittle;
      LinearLayout boxAuthorTittle = ViewBindings.findChildViewById(rootView, id);
      if (boxAuthorTittle == null) {
        break missingId;
      }

      id = R.id.iv_book_details;
      ImageView ivBookDetails = ViewBindings.findChildViewById(rootView, id);
      if (ivBookDetails == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_titles;
      TextView tvBookTitles = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitles == null) {
        break missingId;
      }

      // The LinearLayout cast is unchecked, so a root of another type throws ClassCastException,
      // and only after all four children were found.
      return new BookAuthorTitleBinding((LinearLayout) rootView, boxAuthorTittle, ivBookDetails,
          tvBookAuthor, tvBookTitles);
    }
    // getResourceName supplies the failing id's full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
