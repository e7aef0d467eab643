/*
 * Holds typed references to the views of a book item on a FrameLayout root: a checkbox, a
 * thumbnail, a detail container and two text views. bind looks up five ids in turn and either
 * returns a binding with every child field set or throws. getRoot hands back the same FrameLayout
 * that bind was given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BookItemBinding4 implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatCheckBox cbBook;

  public final ImageView ivBookThumbnail;

  public final LinearLayout llBookDetail;

  public final TextView tvBookAuthor;

  public final TextView tvBookTitle;

  public BookItemBinding4(FrameLayout rootView, AppCompatCheckBox cbBook,
      ImageView ivBookThumbnail, LinearLayout llBookDetail,
      TextView tvBookAuthor, TextView tvBookTitle) {
    this.rootView = rootView;
    this.cbBook = cbBook;
    this.ivBookThumbnail = ivBookThumbnail;
    this.llBookDetail = llBookDetail;
    this.tvBookAuthor = tvBookAuthor;
    this.tvBookTitle = tvBookTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go cb_book, iv_book_thumbnail, ll_book_detail, tv_book_author, tv_book_title. If the
   * checkbox is found but the thumbnail is not, the block breaks at step two with id still holding
   * iv_book_thumbnail, the message names that id, and the last three ids are never searched.
   */
  public static BookItemBinding4 bind(View rootView) {
    // id keeps the last looked-up view id, so a missing view can be named below.
    int id;
    missingId: {
      id = R.id.cb_book;
      AppCompatCheckBox cbBook = ViewBindings.findChildViewById(rootView, id);
      if (cbBook == null) {
        break missingId;
      }

      id = R.id.iv_book_thumbnail;
      ImageView ivBookThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivBookThumbnail == null) {
        break missingId;
      }

      id = R.id.ll_book_detail;
      LinearLayout llBookDetail = ViewBindings.findChildViewById(rootView, id);
      if (llBookDetail == null) {
        break missingId;
      }

      id = R.id.tv_book_author;
      TextView tvBookAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvBookAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child was found, so a root of another type
      // fails with ClassCastException, not with the missing-view NullPointerException.
      return new BookItemBinding4((FrameLayout) rootView, cbBook, ivBookThumbnail, llBookDetail,
          tvBookAuthor, tvBookTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
