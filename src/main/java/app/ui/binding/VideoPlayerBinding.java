/*
 * Binds a ConstraintLayout-rooted video layout: FrameLayout containers, play and thumbnail images,
 * a ProgressBar, a custom player view, caption and credit texts and a gradient View. Callers pass
 * an already inflated root to bind, which resolves fourteen required children by id in a fixed
 * order. It passes them, with the cast root, to the constructor. The first null lookup ends the
 * sequence with a NullPointerException carrying that view's resource name. All fields are final,
 * so a different root needs a new bind call.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.component.KompasPlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  /**
   * Cast from bind's argument, so the layout root must be a ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBufferingContainer;

  @NonNull
  public final FrameLayout flBuffering;

  @NonNull
  public final FrameLayout flIdle;

  @NonNull
  public final FrameLayout flPlayer;

  @NonNull
  public final FrameLayout flThumbnail;

  /**
   * Typed AppCompatImageView despite the ib prefix; the lookup result is assigned to this type, so
   * the view with id ib_play must be one.
   */
  @NonNull
  public final AppCompatImageView ibPlay;

  @NonNull
  public final ImageView ivIdle;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  @NonNull
  public final ImageView ivThumbnailVideo;

  @NonNull
  public final ProgressBar pbBuffering;

  /**
   * The lookup result is assigned to this custom player type, so the view with id player_view must
   * be that class or a subclass.
   */
  @NonNull
  public final KompasPlayerView playerView;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final View viewGradient;

  /**
   * Stores each view as passed, in the positional order used by the call at the end of bind.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBufferingContainer, @NonNull FrameLayout flBuffering,
      @NonNull FrameLayout flIdle, @NonNull FrameLayout flPlayer, @NonNull FrameLayout flThumbnail,
      @NonNull AppCompatImageView ibPlay, @NonNull ImageView ivIdle,
      @NonNull AppCompatImageView ivThumbnail, @NonNull ImageView ivThumbnailVideo,
      @NonNull ProgressBar pbBuffering, @NonNull KompasPlayerView playerView,
      @NonNull TextView tvCaption, @NonNull TextView tvCredit, @NonNull View viewGradient) {
    this.rootView = rootView;
    this.clBufferingContainer = clBufferingContainer;
    this.flBuffering = flBuffering;
    this.flIdle = flIdle;
    this.flPlayer = flPlayer;
    this.flThumbnail = flThumbnail;
    this.ibPlay = ibPlay;
    this.ivIdle = ivIdle;
    this.ivThumbnail = ivThumbnail;
    this.ivThumbnailVideo = ivThumbnailVideo;
    this.pbBuffering = pbBuffering;
    this.playerView = playerView;
    this.tvCaption = tvCaption;
    this.tvCredit = tvCredit;
    this.viewGradient = viewGradient;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom, each setting id first, so a break carries the id of the earliest
    // absent view. cl_buffering_container is checked first and view_gradient last.
    missingId: {
      id = R.id.cl_buffering_container;
      // Only descendants of the root are searched, so the root's own id never matches here.
      ConstraintLayout clBufferingContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBufferingContainer == null) {
        break missingId;
      }

      id = R.id.fl_buffering;
      FrameLayout flBuffering = ViewBindings.findChildViewById(rootView, id);
      if (flBuffering == null) {
        break missingId;
      }

      id = R.id.fl_idle;
      FrameLayout flIdle = ViewBindings.findChildViewById(rootView, id);
      if (flIdle == null) {
        break missingId;
      }

      id = R.id.fl_player;
      FrameLayout flPlayer = ViewBindings.findChildViewById(rootView, id);
      if (flPlayer == null) {
        break missingId;
      }

      id = R.id.fl_thumbnail;
      FrameLayout flThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (flThumbnail == null) {
        break missingId;
      }

      id = R.id.ib_play;
      AppCompatImageView ibPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.id.iv_idle;
      ImageView ivIdle = ViewBindings.findChildViewById(rootView, id);
      if (ivIdle == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail_video;
      ImageView ivThumbnailVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnailVideo == null) {
        break missingId;
      }

      id = R.id.pb_buffering;
      ProgressBar pbBuffering = ViewBindings.findChildViewById(rootView, id);
      if (pbBuffering == null) {
        break missingId;
      }

      id = R.id.player_view;
      KompasPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tv_caption;
      TextView tvCaption = ViewBindings.findChildViewById(rootView, id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_credit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.view_gradient;
      View viewGradient = ViewBindings.findChildViewById(rootView, id);
      if (viewGradient == null) {
        break missingId;
      }

      return new VideoPlayerBinding((ConstraintLayout) rootView, clBufferingContainer, flBuffering,
          flIdle, flPlayer, flThumbnail, ibPlay, ivIdle, ivThumbnail, ivThumbnailVideo, pbBuffering,
          playerView, tvCaption, tvCredit, viewGradient);
    }
    // For example, with cl_buffering_container and fl_buffering present but fl_idle absent, the
    // third search breaks and the message ends with id/fl_idle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
