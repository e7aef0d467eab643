/*
 * Binds a section layout whose ConstraintLayout root holds a line image, a RecyclerView and a
 * title text. Only bind is offered, so callers supply a view that is already inflated. bind
 * resolves three IDs and reuses the cast root for both the rootView and root fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class RelatedArticleBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivLine;

    /**
     * The same object as rootView. bind sets it from the cast root, not from a lookup.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView rvRelatedArticle;

    @NonNull
    public final TextView tvTitleRelated;

    public RelatedArticleBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLine,
                                   @NonNull ConstraintLayout root, @NonNull RecyclerView rvRelatedArticle,
                                   @NonNull TextView tvTitleRelated) {
        this.rootView = rootView;
        this.ivLine = ivLine;
        this.root = root;
        this.rvRelatedArticle = rvRelatedArticle;
        this.tvTitleRelated = tvTitleRelated;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RelatedArticleBinding2 bind(@NonNull View rootView) {
        // Looks up every required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.iv_line;
            ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
            if (ivLine == null) {
                break missingId;
            }

            // The cast sits after the iv_line check, so a root of the wrong type throws
            // ClassCastException as soon as iv_line is found. It does so even if
            // rv_related_article or tv_titleRelated would also be missing.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.rv_related_article;
            RecyclerView rvRelatedArticle = ViewBindings.findChildViewById(rootView, id);
            if (rvRelatedArticle == null) {
                break missingId;
            }

            // The ID tv_titleRelated mixes underscore and camel case, and the layout must declare
            // it spelled exactly this way.
            id = R.id.tv_titleRelated;
            TextView tvTitleRelated = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRelated == null) {
                break missingId;
            }

            // rootView is cast again here and rootView2 is passed as well, so the binding's
            // rootView and root fields hold one object.
            return new RelatedArticleBinding2((ConstraintLayout) rootView, ivLine, rootView2,
                    rvRelatedArticle, tvTitleRelated);
        }
        // For example, a missing rv_related_article leaves id at R.id.rv_related_article, and that
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
