/*
 * Maps a comment item layout's views to typed fields. There is no inflate here; the caller
 * inflates the layout and passes the root to bind. bind looks up eight children in order and
 * passes them, with the root cast to ConstraintLayout, to the constructor. A child not found ends
 * bind with a NullPointerException carrying that child's resource name, so a returned binding has
 * no unset field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;

/**
 * Views are held in public final fields set once; nothing is looked up after bind returns.
 */
public final class ItemCommentBinding implements
    ViewBinding {
  /**
   * Returned by getRoot; bind's cast means the layout root must be a ConstraintLayout or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBoxProfileDate;

  @NonNull
  public final ConstraintLayout clNameTime;

  @NonNull
  public final ConstraintLayout clProfile;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final TextView tvAlias;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentName;

  /**
   * Typed as plain View, so any view class with id view_line satisfies the lookup.
   */
  @NonNull
  public final View viewLine;

  /**
   * Stores references unchecked; only bind ensures each one exists.
   */
  public ItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBoxProfileDate, @NonNull ConstraintLayout clNameTime,
      @NonNull ConstraintLayout clProfile, @NonNull ImageView ivLogo, @NonNull TextView tvAlias,
      @NonNull TextView tvComment, @NonNull TextView tvCommentName, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clBoxProfileDate = clBoxProfileDate;
    this.clNameTime = clNameTime;
    this.clProfile = clProfile;
    this.ivLogo = ivLogo;
    this.tvAlias = tvAlias;
    this.tvComment = tvComment;
    this.tvCommentName = tvCommentName;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks from cl_boxProfileDate to view_line. If tv_alias is absent, the four earlier lookups
   * succeed, id holds R.id.tv_alias, and the error reports that name.
   */
  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // This id mixes an underscore and camel case; the field name is built from it as written.
      id = R.id.cl_boxProfileDate;
      ConstraintLayout clBoxProfileDate = ViewBindings.findChildViewById(rootView, id);
      if (clBoxProfileDate == null) {
        break missingId;
      }

      id = R.id.cl_name_time;
      ConstraintLayout clNameTime = ViewBindings.findChildViewById(rootView, id);
      if (clNameTime == null) {
        break missingId;
      }

      id = R.id.cl_profile;
      ConstraintLayout clProfile = ViewBindings.findChildViewById(rootView, id);
      if (clProfile == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.tv_alias;
      TextView tvAlias = ViewBindings.findChildViewById(rootView, id);
      if (tvAlias == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_name;
      TextView tvCommentName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new ItemCommentBinding((ConstraintLayout) rootView, clBoxProfileDate, clNameTime,
          clProfile, ivLogo, tvAlias, tvComment, tvCommentName, viewLine);
    }
    // Turns the int id into its full resource name for the message, for example ending in
    // id/tv_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
