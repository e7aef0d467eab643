/*
 * Binds a playlist row: a photo, a LinearLayout holding time information, and text views for tag,
 * time and title under a ConstraintLayout root. bind looks the children up in order and returns a
 * binding or throws naming the first absent id. The root is stored twice, as rootView and as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class PlaylistItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView photo;

  /**
   * The same view as rootView; bind casts the root once for this field and once for the first
   * constructor argument.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout timeTag;

  @NonNull
  public final TextView tagPlaylist;

  @NonNull
  public final TextView timePlaylist;

  @NonNull
  public final TextView title;

  public PlaylistItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView photo,
      @NonNull ConstraintLayout root, @NonNull LinearLayout timeTag,
      @NonNull TextView tagPlaylist, @NonNull TextView timePlaylist, @NonNull TextView title) {
    this.rootView = rootView;
    this.photo = photo;
    this.root = root;
    this.timeTag = timeTag;
    this.tagPlaylist = tagPlaylist;
    this.timePlaylist = timePlaylist;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one is reported by name.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // A cast, not a lookup, placed after the photo lookup; a root of another type throws
      // ClassCastException here once R.id.iv_photo has been found.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // The id entry is ll_timeTag exactly as written; the lookup fails if the layout spells it
      // any other way.
      id = R.id.ll_timeTag;
      LinearLayout timeTag = ViewBindings.findChildViewById(rootView, id);
      if (timeTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_playlist;
      TextView tagPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tagPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_time_playlist;
      TextView timePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (timePlaylist == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; rootView and root are passed as the same
      // object.
      return new PlaylistItemBinding((ConstraintLayout) rootView, photo, root, timeTag, tagPlaylist,
          timePlaylist, title);
    }
    // id still holds the failing lookup here, because each lookup assigns id before searching and
    // the block exits on the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
