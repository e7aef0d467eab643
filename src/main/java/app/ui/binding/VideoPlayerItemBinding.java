/*
 * Binds a video item layout, given its LinearLayout root, to a media3 PlayerView, an aspect-ratio
 * view, and title and subtitle texts. bind looks up the four children in order. It either builds
 * the binding or throws with the resource name of the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.custom.AspectRatioView;

public final class VideoPlayerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The binding only stores this PlayerView; nothing here gives it a player.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AspectRatioView ratioView;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor stores the references without checks. tvSubtitle and tvTitle share a type, so
   * swapping them would still compile.
   */
  public VideoPlayerItemBinding(@NonNull LinearLayout rootView,
      @NonNull PlayerView playerView, @NonNull AspectRatioView ratioView,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.ratioView = ratioView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order player_view, ratio_view, tv_subtitle, tv_title, and the first
      // null result decides which id is reported.
      id = R.id.player_view;
      // The result type is inferred from the variable, so if the view under player_view is another
      // class, a ClassCastException replaces the missing-view message.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.ratio_view;
      AspectRatioView ratioView = ViewBindings.findChildViewById(rootView, id);
      if (ratioView == null) {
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

      // The root is cast to LinearLayout without a check, and only after all four lookups have
      // succeeded.
      return new VideoPlayerItemBinding((LinearLayout) rootView, playerView, ratioView,
          tvSubtitle, tvTitle);
    }
    // This line is reached only through a break, with id holding the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
