/*
 * Binds a screen layout under a ConstraintLayout root: an EditText, a RecyclerView, a Toolbar, a
 * CoordinatorLayout, a swipe-refresh layout, a nested ConstraintLayout, a plain View, and several
 * image and text views. Both inflate entry points go through inflateWithParent, which inflates
 * activity_comment_list and passes the result to bind. bind looks up fourteen children in a fixed
 * order and throws on the first one absent, naming its id. Otherwise it builds the binding, whose
 * constructor only stores the references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.customview.swiperefreshlayout.KompasSwipeRefreshLayout;

public final class ResultAdapter implements ViewBinding {
    /**
     * getRoot returns this, the view bind received, cast to ConstraintLayout.
     */
    public final ConstraintLayout root;

    /**
     * Filled from the id constraintLayout2, so searching the layout for a name matching this field
     * will not find it.
     */
    public final ConstraintLayout constraintLayout;

    public final EditText etComment;

    public final ImageView ivBack;

    public final ImageView ivCommentEmpty;

    public final ImageView ivSendComment;

    public final RecyclerView rvComments;

    public final Toolbar signUpToolbar;

    public final CoordinatorLayout snackbarContent;

    public final KompasSwipeRefreshLayout srlContent;

    public final TextView tvCategory;

    public final TextView tvCommentEmptyBody;

    public final TextView tvCommentEmptyTitle;

    public final TextView tvCommentTitle;

    /**
     * Typed as plain View, so whatever view class sits under view_line is accepted without a cast
     * failure.
     */
    public final View viewLine;

    public ResultAdapter(ConstraintLayout root, ConstraintLayout constraintLayout, EditText etComment,
            ImageView ivBack, ImageView ivCommentEmpty, ImageView ivSendComment, RecyclerView rvComments,
            Toolbar signUpToolbar, CoordinatorLayout snackbarContent,
            KompasSwipeRefreshLayout srlContent, TextView tvCategory, TextView tvCommentEmptyBody,
            TextView tvCommentEmptyTitle, TextView tvCommentTitle, View viewLine) {
        this.root=root;
        this.constraintLayout=constraintLayout;
        this.etComment=etComment;
        this.ivBack=ivBack;
        this.ivCommentEmpty=ivCommentEmpty;
        this.ivSendComment=ivSendComment;
        this.rvComments=rvComments;
        this.signUpToolbar=signUpToolbar;
        this.snackbarContent=snackbarContent;
        this.srlContent=srlContent;
        this.tvCategory=tvCategory;
        this.tvCommentEmptyBody=tvCommentEmptyBody;
        this.tvCommentEmptyTitle=tvCommentEmptyTitle;
        this.tvCommentTitle=tvCommentTitle;
        this.viewLine=viewLine;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ResultAdapter bind(View rootView) {
        // id keeps the last looked-up view id so a missing view can be reported by name.
        int id;
        // The order here decides which id the error reports. If both iv_back and rv_comments are
        // missing, id is left at R.id.iv_back, the message names iv_back, and no later lookups
        // run.
        missingId: {
            id = R.id.constraintLayout2;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.et_comment;
            EditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_comment_empty;
            ImageView ivCommentEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentEmpty == null) {
                break missingId;
            }

            id = R.id.iv_send_comment;
            ImageView ivSendComment = ViewBindings.findChildViewById(rootView, id);
            if (ivSendComment == null) {
                break missingId;
            }

            id = R.id.rv_comments;
            RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
            if (rvComments == null) {
                break missingId;
            }

            id = R.id.signUpToolbar;
            Toolbar signUpToolbar = ViewBindings.findChildViewById(rootView, id);
            if (signUpToolbar == null) {
                break missingId;
            }

            id = R.id.snackbar_content;
            CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
            if (snackbarContent == null) {
                break missingId;
            }

            id = R.id.srl_content;
            KompasSwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
            if (srlContent == null) {
                break missingId;
            }

            id = R.id.tv_category;
            TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvCategory == null) {
                break missingId;
            }

            id = R.id.tv_comment_empty_body;
            TextView tvCommentEmptyBody = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentEmptyBody == null) {
                break missingId;
            }

            id = R.id.tv_comment_empty_title;
            TextView tvCommentEmptyTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentEmptyTitle == null) {
                break missingId;
            }

            id = R.id.tv_comment_title;
            TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentTitle == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            // The cast runs only after all fourteen children are found; a root of another type
            // then raises ClassCastException rather than the missing-view error.
            return new ResultAdapter((ConstraintLayout) rootView, constraintLayout, etComment, ivBack, ivCommentEmpty,
                    ivSendComment, rvComments, signUpToolbar, snackbarContent, srlContent, tvCategory,
                    tvCommentEmptyBody, tvCommentEmptyTitle, tvCommentTitle, viewLine);
        }
        // getResourceName gives a "package:type/entry" string, so a missing send image yields a
        // message ending in ":id/iv_send_comment".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Passes a null parent and no attachment, so the root is returned detached and the inflater
     * has no parent to build layout params from.
     */
    public static ResultAdapter inflate(LayoutInflater inflater) {
        return inflateWithParent(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because addView is called on it directly.
     */
    public static ResultAdapter inflateWithParent(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Attachment is deferred so that root is the layout's own ConstraintLayout. Inflating with
        // true would return parent, which bind would then search and cast.
        View root = inflater.inflate(R.layout.activity_comment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        // Because bind runs after addView, a missing child throws only after the view is already
        // in parent.
        return bind(root);
    }
}
