/*
 * Wraps an item layout that has a LinearLayout root and eight required children as final fields:
 * two ConstraintLayouts, a CardView, two image views and three text views. bind builds an instance
 * from an already inflated view by looking up each child ID in a fixed order. It then hands the
 * results, with the cast root, to the constructor. getRoot returns that root to whoever places the
 * item.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class BookItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clBookAuthor;

    @NonNull
    public final ConstraintLayout clDaysLeft;

    @NonNull
    public final CardView cvImgBook;

    /**
     * Filled from the child whose ID is imageView3, so the field name and the layout ID differ. A
     * rename on either side has to keep that lookup in step.
     */
    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final ImageView imgBook;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvBookTitle;

    @NonNull
    public final TextView tvDaysLeft;

    /**
     * Stores the references without any checks, so a caller using the constructor directly must
     * pass views that belong to the same inflated layout.
     */
    public BookItemBinding2(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clBookAuthor,
                            @NonNull ConstraintLayout clDaysLeft, @NonNull CardView cvImgBook,
                            @NonNull AppCompatImageView imageView,
                            @NonNull ImageView imgBook, @NonNull TextView tvAuthor,
                            @NonNull TextView tvBookTitle, @NonNull TextView tvDaysLeft) {
        this.rootView = rootView;
        this.clBookAuthor = clBookAuthor;
        this.clDaysLeft = clDaysLeft;
        this.cvImgBook = cvImgBook;
        this.imageView = imageView;
        this.imgBook = imgBook;
        this.tvAuthor = tvAuthor;
        this.tvBookTitle = tvBookTitle;
        this.tvDaysLeft = tvDaysLeft;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookItemBinding2 bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Lookups run in a fixed order, and the first failure ends the block. If both tv_author
        // and tv_days_left are absent, only tv_author is reported, because its check comes first.
        missingId: {
            id = R.id.cl_book_author;
            ConstraintLayout clBookAuthor = ViewBindings.findChildViewById(rootView, id);
            if (clBookAuthor == null) {
                break missingId;
            }

            id = R.id.cl_daysLeft;
            ConstraintLayout clDaysLeft = ViewBindings.findChildViewById(rootView, id);
            if (clDaysLeft == null) {
                break missingId;
            }

            id = R.id.cv_img_book;
            CardView cvImgBook = ViewBindings.findChildViewById(rootView, id);
            if (cvImgBook == null) {
                break missingId;
            }

            // A missing child here is reported under the ID imageView3, not under the field name
            // imageView.
            id = R.id.imageView3;
            AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.img_book;
            ImageView imgBook = ViewBindings.findChildViewById(rootView, id);
            if (imgBook == null) {
                break missingId;
            }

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

            id = R.id.tv_days_left;
            TextView tvDaysLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvDaysLeft == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed. The LinearLayout cast is the last step
            // that can still fail.
            return new BookItemBinding2((LinearLayout) rootView, clBookAuthor, clDaysLeft, cvImgBook,
                    imageView, imgBook, tvAuthor, tvBookTitle, tvDaysLeft);
        }
        // id always holds the ID of the failed lookup at this point, because each break happens
        // right after id is set and findChildViewById returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
