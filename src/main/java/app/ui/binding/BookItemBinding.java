/*
 * Binds a book item row that has already been inflated: bind takes its root, finds six required
 * descendants by id, and wraps the ll_label subtree in LabelItemBinding before it builds the
 * instance. Only bind is offered, so callers must inflate the layout themselves. The first absent
 * view ends binding with a NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same object as rootView. bind casts the root rather than looking it up, because
   * findChildViewById skips the view it is called on.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ConstraintLayout clBookAuthor;

  @NonNull
  public final CardView cvImgBook;

  @NonNull
  public final ImageView imgBook;

  @NonNull
  public final LabelItemBinding llLabel;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookTitle;

  /**
   * Assigns the references unchecked; bind is the route that guarantees each one was found.
   */
  public BookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout clBookAuthor,
      @NonNull CardView cvImgBook, @NonNull ImageView imgBook, @NonNull LabelItemBinding llLabel,
      @NonNull TextView tvAuthor, @NonNull TextView tvBookTitle) {
    this.rootView = rootView;
    this.container = container;
    this.clBookAuthor = clBookAuthor;
    this.cvImgBook = cvImgBook;
    this.imgBook = imgBook;
    this.llLabel = llLabel;
    this.tvAuthor = tvAuthor;
    this.tvBookTitle = tvBookTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-view check.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.cl_book_author;
      ConstraintLayout clBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (clBookAuthor == null) {
        break missingId;
      }

      id = R.id.cv_img_book;
      CardView cvImgBook = ViewBindings.findChildViewById(rootView, id);
      if (cvImgBook == null) {
        break missingId;
      }

      id = R.id.img_book;
      ImageView imgBook = ViewBindings.findChildViewById(rootView, id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      // Runs only once ll_label is known to exist; the views inside that subtree are resolved by
      // LabelItemBinding.bind.
      LabelItemBinding binding_llLabel = LabelItemBinding.bind(llLabel);

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      return new BookItemBinding((ConstraintLayout) rootView, container, clBookAuthor, cvImgBook,
          imgBook, binding_llLabel, tvAuthor, tvBookTitle);
    }
    // id still holds the lookup that broke out. For example, if img_book is absent, cl_book_author
    // and cv_img_book were found first and the message names img_book.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
