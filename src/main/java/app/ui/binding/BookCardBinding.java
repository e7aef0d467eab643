/*
 * Binds one row of the item_list_book_category_rev layout. inflate creates the row under a parent.
 * bind collects the card, cover image, author and title views, plus a nested label binding built
 * from the ll_label child. bind either returns a complete binding or throws naming the first
 * absent ID, so every field is non-null afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BookCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView bookImage;

  /**
   * Binding for the included label view; its own children are resolved by LabelItemBinding.bind,
   * not here.
   */
  @NonNull
  public final LabelItemBinding labelInfo;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView titleText;

  public BookCardBinding(@NonNull LinearLayout root, @NonNull CardView cardView,
      @NonNull ImageView bookImage, @NonNull LabelItemBinding labelInfo,
      @NonNull TextView authorText, @NonNull TextView titleText) {
    this.root = root;
    this.cardView = cardView;
    this.bookImage = bookImage;
    this.labelInfo = labelInfo;
    this.authorText = authorText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BookCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_list_book_category_rev, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cv_img_book;
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cv_img_book);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_book;
      ImageView bookImage = ViewBindings.findChildViewById(rootView, R.id.img_book);
      if (bookImage == null) {
        break missingId;
      }

      // The label is looked up as a plain View because its contents are wrapped by a separate
      // binding class. Its own null check reports ll_label before LabelItemBinding.bind is ever
      // called.
      id = R.id.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, R.id.ll_label);
      if (llLabel == null) {
        break missingId;
      }
      // Any exception thrown inside LabelItemBinding.bind propagates from here, before the author
      // and title lookups run.
      LabelItemBinding labelInfo = LabelItemBinding.bind(llLabel);

      id = R.id.tv_author;
      TextView authorText = ViewBindings.findChildViewById(rootView, R.id.tv_author);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.tv_book_title);
      if (titleText == null) {
        break missingId;
      }

      return new BookCardBinding((LinearLayout) rootView, cardView, bookImage, labelInfo,
          authorText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
