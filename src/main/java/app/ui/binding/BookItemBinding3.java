/*
 * Holds typed references to the views of a book list item whose root is a ConstraintLayout. The
 * static bind method takes an already inflated root and looks up 24 child ids in a fixed order. It
 * stops at the first id that is absent and throws NullPointerException naming that id. Otherwise
 * it passes every found view, plus the root cast to ConstraintLayout, to the constructor. Every
 * field is final and is set exactly once from the matching constructor argument, so the object
 * does not change after bind returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

public final class BookItemBinding3 implements ViewBinding {

  /**
   * This is the view passed to bind, cast to ConstraintLayout, and getRoot returns it.
   */
  @NonNull public final ConstraintLayout rootView;

  /**
   * Found under cl_daysLeft. It is declared before clFirst here, but it is the constructor's
   * fourth parameter, after clFirst and clSecond. Field order and parameter order differ, so match
   * arguments by name, not by position in this list.
   */
  @NonNull public final ConstraintLayout clDaysLeft;

  @NonNull public final ConstraintLayout clFirst;

  @NonNull public final ConstraintLayout clSecond;

  /**
   * This is the first of four Guideline fields, all filled from gl_title ids in bind.
   */
  @NonNull public final Guideline glTitle;

  @NonNull public final Guideline glTitle2;

  @NonNull public final Guideline glTitle2Second;

  @NonNull public final Guideline glTitleSecond;

  /**
   * Although named imageView, this holds the CardView found under cv_img_book; the actual
   * ImageView fields are imageView3 and ivBook.
   */
  @NonNull public final CardView imageView;

  @NonNull public final ImageView imageView3;

  @NonNull public final ImageView ivBook;

  /**
   * Typed as plain View, like the vHeader and vTitles fields below. Any widget with the matching
   * id satisfies these lookups, and only its presence is checked.
   */
  @NonNull public final View lineSubItemTop;

  @NonNull public final TextView tvBookSubtitle;

  @NonNull public final TextView tvBookTitle;

  @NonNull public final TextView tvBookTitle2;

  @NonNull public final TextView tvDaysLeft;

  @NonNull public final TextView tvKategori;

  @NonNull public final TextView tvSectionSubTitle;

  @NonNull public final TextView tvSectionTitle;

  @NonNull public final View vHeader1;

  @NonNull public final View vHeader1Second;

  @NonNull public final View vTitles;

  @NonNull public final View vTitles2;

  @NonNull public final View vTitles2Second;

  @NonNull public final View vTitlesSecond;

  public BookItemBinding3(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFirst,
      @NonNull ConstraintLayout clSecond,
      @NonNull ConstraintLayout clDaysLeft,
      @NonNull CardView imageView,
      @NonNull Guideline glTitle,
      @NonNull Guideline glTitle2,
      @NonNull Guideline glTitle2Second,
      @NonNull Guideline glTitleSecond,
      @NonNull ImageView imageView3,
      @NonNull ImageView ivBook,
      @NonNull View lineSubItemTop,
      @NonNull TextView tvBookSubtitle,
      @NonNull TextView tvBookTitle,
      @NonNull TextView tvBookTitle2,
      @NonNull TextView tvDaysLeft,
      @NonNull TextView tvKategori,
      @NonNull TextView tvSectionSubTitle,
      @NonNull TextView tvSectionTitle,
      @NonNull View vHeader1,
      @NonNull View vHeader1Second,
      @NonNull View vTitles,
      @NonNull View vTitles2,
      @NonNull View vTitles2Second,
      @NonNull View vTitlesSecond) {
    this.rootView = rootView;
    this.clFirst = clFirst;
    this.clSecond = clSecond;
    this.clDaysLeft = clDaysLeft;
    this.imageView = imageView;
    this.glTitle = glTitle;
    this.glTitle2 = glTitle2;
    this.glTitle2Second = glTitle2Second;
    this.glTitleSecond = glTitleSecond;
    this.imageView3 = imageView3;
    this.ivBook = ivBook;
    this.lineSubItemTop = lineSubItemTop;
    this.tvBookSubtitle = tvBookSubtitle;
    this.tvBookTitle = tvBookTitle;
    this.tvBookTitle2 = tvBookTitle2;
    this.tvDaysLeft = tvDaysLeft;
    this.tvKategori = tvKategori;
    this.tvSectionSubTitle = tvSectionSubTitle;
    this.tvSectionTitle = tvSectionTitle;
    this.vHeader1 = vHeader1;
    this.vHeader1Second = vHeader1Second;
    this.vTitles = vTitles;
    this.vTitles2 = vTitles2;
    this.vTitles2Second = vTitles2Second;
    this.vTitlesSecond = vTitlesSecond;
  }

  /**
   * Returns the same root that bind received, with the narrower ConstraintLayout type in place of
   * View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a ConstraintLayout, because the final step casts it. A root of the wrong type
   * fails with ClassCastException only after all 24 lookups have succeeded.
   */
  @NonNull
  public static BookItemBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing id,
    // while success returns from inside it. So the code after the block runs only when a view is
    // missing.
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the earliest
      // one; if cl_1 and cl_2 are both missing, cl_1 is reported.
      id = R.id.cl_1;
      ConstraintLayout clFirst = ViewBindings.findChildViewById(rootView, id);
      if (clFirst == null) {
        break missingId;
      }

      id = R.id.cl_2;
      ConstraintLayout clSecond = ViewBindings.findChildViewById(rootView, id);
      if (clSecond == null) {
        break missingId;
      }

      id = R.id.cl_daysLeft;
      ConstraintLayout clDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (clDaysLeft == null) {
        break missingId;
      }

      // A view under cv_img_book that is not a CardView fails with ClassCastException at this
      // assignment, not with the missing-view error.
      id = R.id.cv_img_book;
      CardView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The four guideline ids must be Guideline views in the layout, or the assignment throws
      // ClassCastException instead of the missing-view error.
      id = R.id.gl_title;
      Guideline glTitle = ViewBindings.findChildViewById(rootView, id);
      if (glTitle == null) {
        break missingId;
      }

      id = R.id.gl_title2;
      Guideline glTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (glTitle2 == null) {
        break missingId;
      }

      id = R.id.gl_title2_second;
      Guideline glTitle2Second = ViewBindings.findChildViewById(rootView, id);
      if (glTitle2Second == null) {
        break missingId;
      }

      id = R.id.gl_title_second;
      Guideline glTitleSecond = ViewBindings.findChildViewById(rootView, id);
      if (glTitleSecond == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.iv_book;
      ImageView ivBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBook == null) {
        break missingId;
      }

      // line_subItemTop is assigned to a View, so this lookup cannot fail on type, only on
      // absence.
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

      id = R.id.tv_book_title_2;
      TextView tvBookTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBookTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_days_left;
      TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysLeft == null) {
        break missingId;
      }

      id = R.id.tv_kategori;
      TextView tvKategori = ViewBindings.findChildViewById(rootView, id);
      if (tvKategori == null) {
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

      id = R.id.v_header1;
      View vHeader1 = ViewBindings.findChildViewById(rootView, id);
      if (vHeader1 == null) {
        break missingId;
      }

      id = R.id.v_header1_second;
      View vHeader1Second = ViewBindings.findChildViewById(rootView, id);
      if (vHeader1Second == null) {
        break missingId;
      }

      id = R.id.v_titles;
      View vTitles = ViewBindings.findChildViewById(rootView, id);
      if (vTitles == null) {
        break missingId;
      }

      id = R.id.v_titles2;
      View vTitles2 = ViewBindings.findChildViewById(rootView, id);
      if (vTitles2 == null) {
        break missingId;
      }

      id = R.id.v_titles2_second;
      View vTitles2Second = ViewBindings.findChildViewById(rootView, id);
      if (vTitles2Second == null) {
        break missingId;
      }

      id = R.id.v_titles_second;
      View vTitlesSecond = ViewBindings.findChildViewById(rootView, id);
      if (vTitlesSecond == null) {
        break missingId;
      }

      // Reached only when all 24 lookups found a view. The arguments follow the constructor's
      // parameter order, which puts clFirst and clSecond before clDaysLeft.
      return new BookItemBinding3(
          (ConstraintLayout) rootView,
          clFirst,
          clSecond,
          clDaysLeft,
          imageView,
          glTitle,
          glTitle2,
          glTitle2Second,
          glTitleSecond,
          imageView3,
          ivBook,
          lineSubItemTop,
          tvBookSubtitle,
          tvBookTitle,
          tvBookTitle2,
          tvDaysLeft,
          tvKategori,
          tvSectionSubTitle,
          tvSectionTitle,
          vHeader1,
          vHeader1Second,
          vTitles,
          vTitles2,
          vTitles2Second,
          vTitlesSecond);
    }
    // The label and this local variable share the name missingId without clashing, because Java
    // keeps labels and variables in separate namespaces. getResourceName turns the numeric id into
    // a readable name, so a missing tv_kategori yields a name ending in id/tv_kategori.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
