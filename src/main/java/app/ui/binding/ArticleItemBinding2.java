/*
 * Holds typed references to a list item's root LinearLayout, its image and its two text views, so
 * callers use fields instead of repeated view lookups. bind builds an instance from a view that
 * was inflated elsewhere: it resolves each child by ID, casts the root and passes everything to
 * the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ArticleItemBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivContent;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    public ArticleItemBinding2(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivContent,
                               @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivContent = ivContent;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleItemBinding2 bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this block while id still holds the ID it was searching
        // for, so the code after the block names exactly that view. Success returns from inside
        // the block and never reaches the throw.
        missingId: {
            id = R.id.iv_content;
            AppCompatImageView ivContent = ViewBindings.findChildViewById(rootView, id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.tv_subtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout. Any other root type fails here with a
            // ClassCastException, after all three children were found.
            return new ArticleItemBinding2((LinearLayout) rootView, ivContent, tvSubtitle, tvTitle);
        }
        // getResourceName gives the package:type/entry form, so a missing tv_title is reported by
        // its full resource name rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
