/*
 * Gives typed access to eleven required children of a FrameLayout-rooted item layout with image,
 * text and divider views. Callers pass an already inflated root to bind, which finds each child by
 * id in the order written and hands them to the constructor. A null lookup stops the sequence and
 * throws a NullPointerException carrying that view's resource name; otherwise each view is exposed
 * as a final field and the root through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BookDaysLeftItemBinding implements ViewBinding {
  /**
   * Root of the item; bind casts its argument to FrameLayout, so the layout root must be one.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Declared as LinearLayout despite the cl prefix. The lookup result is assigned to this type, so
   * the view with id cl_daysLeft must be a LinearLayout or a subclass.
   */
  @NonNull
  public final LinearLayout clDaysLeft;

  @NonNull
  public final CardView cvImgBook;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView ivBook;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final View lineSubItemTop;

  @NonNull
  public final TextView tvBookSubtitle;

  @NonNull
  public final TextView tvBookTitle;

  @NonNull
  public final TextView tvDaysLeft;

  @NonNull
  public final TextView tvSectionSubTitle;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * Each argument is stored as given, in this positional order, which the call at the end of bind
   * follows.
   */
  public BookDaysLeftItemBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout clDaysLeft, @NonNull CardView cvImgBook,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView ivBook,
      @NonNull ImageView ivInfo, @NonNull View lineSubItemTop, @NonNull TextView tvBookSubtitle,
      @NonNull TextView tvBookTitle, @NonNull TextView tvDaysLeft,
      @NonNull TextView tvSectionSubTitle, @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.clDaysLeft = clDaysLeft;
    this.cvImgBook = cvImgBook;
    this.imageView3 = imageView3;
    this.ivBook = ivBook;
    this.ivInfo = ivInfo;
    this.lineSubItemTop = lineSubItemTop;
    this.tvBookSubtitle = tvBookSubtitle;
    this.tvBookTitle = tvBookTitle;
    this.tvDaysLeft = tvDaysLeft;
    this.tvSectionSubTitle = tvSectionSubTitle;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDaysLeftItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search so the failing view's id survives the break. The constants
    // mirror the layout's id spellings, mixed styles such as cl_daysLeft and tvSectionTitle
    // included.
    missingId: {
      id = R.id.cl_daysLeft;
      // Searches only below the root, so the root view itself is never returned, even if it
      // carries this id.
      LinearLayout clDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (clDaysLeft == null) {
        break missingId;
      }

      id = R.id.cv_img_book;
      CardView cvImgBook = ViewBindings.findChildViewById(rootView, id);
      if (cvImgBook == null) {
        break missingId;
      }

      id = R.id.imageView3;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_book;
      AppCompatImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.line_subItemTop;
      View lineSubItemTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemTop == null) {
        break missingId;
      }

      id = R.id.tv_book_subtitle;
      TextView tvBookSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_book_title;
      TextView tvBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle == null) {
        break missingId;
      }

      id = R.id.tv_days_left;
      TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tvSectionSubTitle;
      TextView tvSectionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionSubTitle == null) {
        break missingId;
      }

      id = R.id.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      return new BookDaysLeftItemBinding((FrameLayout) rootView, clDaysLeft, cvImgBook, imageView3,
          ivBook, ivInfo, lineSubItemTop, tvBookSubtitle, tvBookTitle, tvDaysLeft,
          tvSectionSubTitle, tvSectionTitle);
    }
    // Only reached when a lookup was null. For example, if tv_days_left is absent, the message
    // ends with id/tv_days_left because every earlier check passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
