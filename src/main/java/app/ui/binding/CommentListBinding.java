/*
 * Gives typed access to the nine child views of the comment_list layout, among them a RecyclerView
 * and an EditText. Both inflate overloads inflate the layout unattached and pass its root to bind.
 * bind looks each child up by id in a fixed order and throws with the resource name of the first
 * one missing. Otherwise it builds the instance around a ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class CommentListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to this type without checking, so other root
   * types throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ImageView ivCommentEmpty;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final TextView tvCommentEmptyBody;

  @NonNull
  public final TextView tvCommentEmptyTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances exist only through bind. Three ImageView and three TextView parameters
   * share types, so the call in bind must keep this order; a swap would compile but attach the
   * wrong views.
   */
  private CommentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose,
      @NonNull ImageView btnSend,
      @NonNull EditText etComment,
      @NonNull ImageView ivCommentEmpty,
      @NonNull RecyclerView rvComments,
      @NonNull CoordinatorLayout snackbarContent,
      @NonNull TextView tvCommentEmptyBody,
      @NonNull TextView tvCommentEmptyTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSend = btnSend;
    this.etComment = etComment;
    this.ivCommentEmpty = ivCommentEmpty;
    this.rvComments = rvComments;
    this.snackbarContent = snackbarContent;
    this.tvCommentEmptyBody = tvCommentEmptyBody;
    this.tvCommentEmptyTitle = tvCommentEmptyTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout parameters and bind
    // receives the layout's own root.
    View root = inflater.inflate(R.layout.comment_list, parent, false);
    // parent must be non-null here or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the search, so after a break id names the missing view. With
    // rv_comments absent, the four earlier lookups have succeeded and the exception message ends
    // with the resource name of rv_comments.
    missingId: {
      id = R.id.btn_close;
      // findChildViewById looks only below the root and returns null when no child matches.
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_send;
      ImageView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.iv_comment_empty;
      ImageView ivCommentEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentEmpty == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CommentListBinding((ConstraintLayout) rootView, btnClose, btnSend, etComment, ivCommentEmpty, rvComments, snackbarContent, tvCommentEmptyBody, tvCommentEmptyTitle, tvTitle);
    }
    // getResourceName gives the readable name of the numeric id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
