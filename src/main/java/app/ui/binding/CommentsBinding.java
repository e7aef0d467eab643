/*
 * Wraps an already-inflated comments view in typed fields. It offers no inflate method, so callers
 * must pass a view whose root is a ConstraintLayout and whose tree holds all seven ids. bind
 * checks the ids in field order, from bt_write_comment to view_line_top, and throws a
 * NullPointerException naming the first one it does not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class CommentsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btWriteComment;

  @NonNull
  public final ConstraintLayout clComments;

  @NonNull
  public final RecyclerView rvComments;

  @NonNull
  public final TextView tvComments;

  @NonNull
  public final TextView tvCommentsNotFound;

  /**
   * viewLineBottom and viewLineTop are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View viewLineBottom;

  @NonNull
  public final View viewLineTop;

  /**
   * Stores the arguments as given. Only bind checks that they exist, so direct callers take on
   * that duty.
   */
  public CommentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btWriteComment, @NonNull ConstraintLayout clComments,
      @NonNull RecyclerView rvComments, @NonNull TextView tvComments,
      @NonNull TextView tvCommentsNotFound, @NonNull View viewLineBottom,
      @NonNull View viewLineTop) {
    this.rootView = rootView;
    this.btWriteComment = btWriteComment;
    this.clComments = clComments;
    this.rvComments = rvComments;
    this.tvComments = tvComments;
    this.tvCommentsNotFound = tvCommentsNotFound;
    this.viewLineBottom = viewLineBottom;
    this.viewLineTop = viewLineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here and skips the return. At that point id holds the missing id
    // and is passed to getResourceName.
    missingId: {
      id = R.id.bt_write_comment;
      AppCompatButton btWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (btWriteComment == null) {
        break missingId;
      }

      id = R.id.cl_comments;
      ConstraintLayout clComments = ViewBindings.findChildViewById(rootView, id);
      if (clComments == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.tv_comments;
      TextView tvComments = ViewBindings.findChildViewById(rootView, id);
      if (tvComments == null) {
        break missingId;
      }

      id = R.id.tv_comments_not_found;
      TextView tvCommentsNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsNotFound == null) {
        break missingId;
      }

      id = R.id.view_line_bottom;
      View viewLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewLineBottom == null) {
        break missingId;
      }

      id = R.id.view_line_top;
      View viewLineTop = ViewBindings.findChildViewById(rootView, id);
      if (viewLineTop == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed. A root of another class gives
      // ClassCastException, not the missing-view message.
      return new CommentsBinding((ConstraintLayout) rootView, btWriteComment, clComments,
          rvComments, tvComments, tvCommentsNotFound, viewLineBottom, viewLineTop);
    }
    // The message is built from the resource name of the id that was not found, in the form
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
