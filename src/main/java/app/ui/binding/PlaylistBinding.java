/*
 * Wraps a view hierarchy inflated elsewhere, since only bind is offered here. It exposes the app
 * bar, back button, progress bar, playlist RecyclerView and title as typed fields. bind looks up
 * five children in order and throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import id.kompas.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaylistBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarPlaylist;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar pbContentMore;

  @NonNull
  public final RecyclerView rvPlaylist;

  @NonNull
  public final TextView tvTitlePlaylist;

  /**
   * Stores the references as given with no checks, so it relies on bind to have found them under
   * rootView.
   */
  public PlaylistBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBarPlaylist,
      @NonNull ImageView ivBack, @NonNull ProgressBar pbContentMore,
      @NonNull RecyclerView rvPlaylist, @NonNull TextView tvTitlePlaylist) {
    this.rootView = rootView;
    this.appBarPlaylist = appBarPlaylist;
    this.ivBack = ivBack;
    this.pbContentMore = pbContentMore;
    this.rvPlaylist = rvPlaylist;
    this.tvTitlePlaylist = tvTitlePlaylist;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No layout resource is referenced, so any view whose root is a ConstraintLayout and that holds
   * these five ids can be bound.
   */
  @NonNull
  public static PlaylistBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to report its resource name.
    int id;
    // id always holds the most recent lookup; e.g. a missing rv_playlist breaks with id equal to
    // R.id.rv_playlist, and tv_title_playlist is not looked up.
    missingId: {
      id = R.id.app_bar_playlist;
      AppBarLayout appBarPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (appBarPlaylist == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This is the same pb_contentMore id that FragmentReadLaterBinding looks up.
      id = R.id.pb_contentMore;
      ProgressBar pbContentMore = ViewBindings.findChildViewById(rootView, id);
      if (pbContentMore == null) {
        break missingId;
      }

      id = R.id.rv_playlist;
      RecyclerView rvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rvPlaylist == null) {
        break missingId;
      }

      id = R.id.tv_title_playlist;
      TextView tvTitlePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePlaylist == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new PlaylistBinding((ConstraintLayout) rootView, appBarPlaylist, ivBack,
          pbContentMore, rvPlaylist, tvTitlePlaylist);
    }
    // The resource name comes back in package:type/entry form and is appended to the fixed message
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
