/*
 * Holds typed references to the views of the fragment_audio_player layout, so callers can reach
 * them without doing their own id lookups. The static inflate method builds the view tree from
 * that layout and hands it to bind. bind resolves each required child by id inside a labeled
 * block, and only when all are found does it call the constructor with them in a fixed positional
 * order. A built binding just stores those references, and getRoot gives back the top
 * ConstraintLayout. If any child is absent, bind throws instead of returning, so every field of a
 * binding built through bind refers to a view that was actually found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;
import id.kompas.app.refactor.presentation.view.audio.AudioPlayerMotionLayout;

/**
 * View binding for the layout fragment_audio_player.
 */
public final class FragmentAudioPlayerBinding implements ViewBinding {
  /**
   * Top view of the layout and the value getRoot returns; bind fills it by casting the view it was
   * given, so that view must itself be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final CardView bgAudioPlayerScene;

  @NonNull
  public final ImageButton btnForward5sFuper;

  @NonNull
  public final ImageButton btnPlayPauseFuper;

  @NonNull
  public final ImageButton btnPlaylistPlayFuper;

  /**
   * Declared as a TextView rather than an ImageButton like the other btn fields, so only TextView
   * methods are available on it.
   */
  @NonNull
  public final TextView btnReadThisArticleFuper;

  @NonNull
  public final ImageButton btnReplay5sFuper;

  @NonNull
  public final ImageButton btnSkipNextFuper;

  @NonNull
  public final ImageButton btnSkipPreviousFuper;

  @NonNull
  public final ConstraintLayout clDownFuper;

  @NonNull
  public final ConstraintLayout clSeekbar;

  @NonNull
  public final ConstraintLayout clTitleFuper;

  @NonNull
  public final FrameLayout frameAudioPlaylist;

  /**
   * First of the ten Guideline fields; guidelines are required like any other child, so bind
   * throws if any one of them is absent from the layout.
   */
  @NonNull
  public final Guideline guidelineHeadtitleBottom;

  @NonNull
  public final Guideline guidelineHeadtitleTop;

  @NonNull
  public final Guideline guidelineImageBottom;

  @NonNull
  public final Guideline guidelineImageTop;

  @NonNull
  public final Guideline guidelinePlayerBottom;

  @NonNull
  public final Guideline guidelinePlayerTop;

  @NonNull
  public final Guideline guidelineSeekbarBottom;

  @NonNull
  public final Guideline guidelineSeekbarTop;

  @NonNull
  public final Guideline guidelineTitleBottom;

  @NonNull
  public final Guideline guidelineTitleTop;

  @NonNull
  public final ImageView ivCloseComper;

  @NonNull
  public final ImageView ivCollapseAudioPlayer;

  @NonNull
  public final ImageView ivExpandToFuper;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayComper;

  /**
   * Typed as AudioPlayerMotionLayout, so the view under layout_audio_player must be that class or
   * a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final AudioPlayerMotionLayout layoutAudioPlayer;

  /**
   * Holds a nested PlaylistBinding rather than a View; bind builds it from the view found under
   * layout_playlist, and the playlist's own children are reached through this object.
   */
  @NonNull
  public final PlaylistBinding layoutPlaylist;

  @NonNull
  public final LinearLayout llComperTitleTimeTag;

  /**
   * Its type is ConstraintLayout, so LinearLayout-specific calls such as setOrientation are not
   * available on it.
   */
  @NonNull
  public final ConstraintLayout llPlayerFuper;

  @NonNull
  public final LinearLayout llPlaylistTitle;

  @NonNull
  public final LinearLayout llTimeTagComper;

  @NonNull
  public final LinearLayout llTimeTagFuper;

  @NonNull
  public final ProgressBar pbComper;

  @NonNull
  public final AppCompatSeekBar seekAudioPlayer;

  @NonNull
  public final CoordinatorLayout snackbarContent;

  @NonNull
  public final Spinner spinnerPlaySpeed;

  @NonNull
  public final TextView tvAudioPlayerCurrentDuration;

  @NonNull
  public final TextView tvAudioPlayerTotalDuration;

  @NonNull
  public final TextView tvPlaylistTitle;

  @NonNull
  public final TextView tvTagComper;

  @NonNull
  public final TextView tvTagFuper;

  @NonNull
  public final TextView tvTimeComper;

  @NonNull
  public final TextView tvTimeFuper;

  @NonNull
  public final TextView tvTitleComper;

  @NonNull
  public final TextView tvTitleFuper;

  @NonNull
  public final View viewLineSeparator;

  public FragmentAudioPlayerBinding(@NonNull ConstraintLayout root,
      @NonNull CardView bgAudioPlayerScene, @NonNull ImageButton btnForward5sFuper,
      @NonNull ImageButton btnPlayPauseFuper, @NonNull ImageButton btnPlaylistPlayFuper,
      @NonNull TextView btnReadThisArticleFuper, @NonNull ImageButton btnReplay5sFuper,
      @NonNull ImageButton btnSkipNextFuper, @NonNull ImageButton btnSkipPreviousFuper,
      @NonNull ConstraintLayout clDownFuper, @NonNull ConstraintLayout clSeekbar,
      @NonNull ConstraintLayout clTitleFuper, @NonNull FrameLayout frameAudioPlaylist,
      @NonNull Guideline guidelineHeadtitleBottom, @NonNull Guideline guidelineHeadtitleTop,
      @NonNull Guideline guidelineImageBottom, @NonNull Guideline guidelineImageTop,
      @NonNull Guideline guidelinePlayerBottom, @NonNull Guideline guidelinePlayerTop,
      @NonNull Guideline guidelineSeekbarBottom, @NonNull Guideline guidelineSeekbarTop,
      @NonNull Guideline guidelineTitleBottom, @NonNull Guideline guidelineTitleTop,
      @NonNull ImageView ivCloseComper, @NonNull ImageView ivCollapseAudioPlayer,
      @NonNull ImageView ivExpandToFuper, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPlayComper, @NonNull AudioPlayerMotionLayout layoutAudioPlayer,
      @NonNull PlaylistBinding layoutPlaylist, @NonNull LinearLayout llComperTitleTimeTag,
      @NonNull ConstraintLayout llPlayerFuper, @NonNull LinearLayout llPlaylistTitle,
      @NonNull LinearLayout llTimeTagComper, @NonNull LinearLayout llTimeTagFuper,
      @NonNull ProgressBar pbComper, @NonNull AppCompatSeekBar seekAudioPlayer,
      @NonNull CoordinatorLayout snackbarContent, @NonNull Spinner spinnerPlaySpeed,
      @NonNull TextView tvAudioPlayerCurrentDuration,
      @NonNull TextView tvAudioPlayerTotalDuration, @NonNull TextView tvPlaylistTitle,
      @NonNull TextView tvTagComper, @NonNull TextView tvTagFuper, @NonNull TextView tvTimeComper,
      @NonNull TextView tvTimeFuper, @NonNull TextView tvTitleComper,
      @NonNull TextView tvTitleFuper, @NonNull View viewLineSeparator) {
    this.root = root;
    this.bgAudioPlayerScene = bgAudioPlayerScene;
    this.btnForward5sFuper = btnForward5sFuper;
    this.btnPlayPauseFuper = btnPlayPauseFuper;
    this.btnPlaylistPlayFuper = btnPlaylistPlayFuper;
    this.btnReadThisArticleFuper = btnReadThisArticleFuper;
    this.btnReplay5sFuper = btnReplay5sFuper;
    this.btnSkipNextFuper = btnSkipNextFuper;
    this.btnSkipPreviousFuper = btnSkipPreviousFuper;
    this.clDownFuper = clDownFuper;
    this.clSeekbar = clSeekbar;
    this.clTitleFuper = clTitleFuper;
    this.frameAudioPlaylist = frameAudioPlaylist;
    this.guidelineHeadtitleBottom = guidelineHeadtitleBottom;
    this.guidelineHeadtitleTop = guidelineHeadtitleTop;
    this.guidelineImageBottom = guidelineImageBottom;
    this.guidelineImageTop = guidelineImageTop;
    this.guidelinePlayerBottom = guidelinePlayerBottom;
    this.guidelinePlayerTop = guidelinePlayerTop;
    this.guidelineSeekbarBottom = guidelineSeekbarBottom;
    this.guidelineSeekbarTop = guidelineSeekbarTop;
    this.guidelineTitleBottom = guidelineTitleBottom;
    this.guidelineTitleTop = guidelineTitleTop;
    this.ivCloseComper = ivCloseComper;
    this.ivCollapseAudioPlayer = ivCollapseAudioPlayer;
    this.ivExpandToFuper = ivExpandToFuper;
    this.ivPhoto = ivPhoto;
    this.ivPlayComper = ivPlayComper;
    this.layoutAudioPlayer = layoutAudioPlayer;
    this.layoutPlaylist = layoutPlaylist;
    this.llComperTitleTimeTag = llComperTitleTimeTag;
    this.llPlayerFuper = llPlayerFuper;
    this.llPlaylistTitle = llPlaylistTitle;
    this.llTimeTagComper = llTimeTagComper;
    this.llTimeTagFuper = llTimeTagFuper;
    this.pbComper = pbComper;
    this.seekAudioPlayer = seekAudioPlayer;
    this.snackbarContent = snackbarContent;
    this.spinnerPlaySpeed = spinnerPlaySpeed;
    this.tvAudioPlayerCurrentDuration = tvAudioPlayerCurrentDuration;
    this.tvAudioPlayerTotalDuration = tvAudioPlayerTotalDuration;
    this.tvPlaylistTitle = tvPlaylistTitle;
    this.tvTagComper = tvTagComper;
    this.tvTagFuper = tvTagFuper;
    this.tvTimeComper = tvTimeComper;
    this.tvTimeFuper = tvTimeFuper;
    this.tvTitleComper = tvTitleComper;
    this.tvTitleFuper = tvTitleFuper;
    this.viewLineSeparator = viewLineSeparator;
  }

  /**
   * Returns the ConstraintLayout passed to the constructor rather than doing a new lookup, so
   * repeated calls give the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates fragment_audio_player and binds it in one step. A given parent is passed to the
   * inflater with attachToRoot false, so it is used only to produce layout parameters for the new
   * root; the tree is added to the parent with addView only when attachToParent is true. The
   * returned binding's root is always the inflated view, not the parent. For example,
   * inflate(inflater, container, false) leaves container unchanged, and the caller decides where
   * the root goes.
   */
  @NonNull
  public static FragmentAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so that inflate returns the new layout's own root rather than
    // the parent, which bind needs in order to cast it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_audio_player, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws here, the root stays added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id and returns a binding holding them, or throws
   * NullPointerException naming the first absent id. findChildViewById searches the descendants of
   * rootView and returns null for an id with no match, which is what each check below tests.
   * rootView must be the layout's root ConstraintLayout.
   */
  @NonNull
  public static FragmentAudioPlayerBinding bind(@NonNull View rootView) {
    // Looks up every child view; the first one missing is reported by its resource name.
    int id;
    // The labeled block lets each failed check leave with a single break that skips straight to
    // the error code after the block. Only a complete run reaches the return inside it, so the
    // code after the block runs only on failure.
    missingId: {
      // Each id is stored in the shared variable before its lookup, so when a check breaks out, id
      // still holds the id of the lookup that failed, and the error message below is built from
      // it. Moving an assignment after its lookup would make the message name the previous view
      // instead.
      id = R.id.bg_audio_player_scene;
      CardView bgAudioPlayerScene = ViewBindings.findChildViewById(rootView, id);
      if (bgAudioPlayerScene == null) {
        break missingId;
      }

      id = R.id.btn_forward_5s_fuper;
      ImageButton btnForward5sFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnForward5sFuper == null) {
        break missingId;
      }

      id = R.id.btn_play_pause_fuper;
      ImageButton btnPlayPauseFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPauseFuper == null) {
        break missingId;
      }

      id = R.id.btn_playlist_play_fuper;
      ImageButton btnPlaylistPlayFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaylistPlayFuper == null) {
        break missingId;
      }

      id = R.id.btn_read_this_article_fuper;
      TextView btnReadThisArticleFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnReadThisArticleFuper == null) {
        break missingId;
      }

      id = R.id.btn_replay_5s_fuper;
      ImageButton btnReplay5sFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnReplay5sFuper == null) {
        break missingId;
      }

      id = R.id.btn_skip_next_fuper;
      ImageButton btnSkipNextFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipNextFuper == null) {
        break missingId;
      }

      id = R.id.btn_skip_previous_fuper;
      ImageButton btnSkipPreviousFuper = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipPreviousFuper == null) {
        break missingId;
      }

      id = R.id.cl_down_fuper;
      ConstraintLayout clDownFuper = ViewBindings.findChildViewById(rootView, id);
      if (clDownFuper == null) {
        break missingId;
      }

      id = R.id.cl_seekbar;
      ConstraintLayout clSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (clSeekbar == null) {
        break missingId;
      }

      id = R.id.cl_title_fuper;
      ConstraintLayout clTitleFuper = ViewBindings.findChildViewById(rootView, id);
      if (clTitleFuper == null) {
        break missingId;
      }

      id = R.id.frame_audio_playlist;
      FrameLayout frameAudioPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (frameAudioPlaylist == null) {
        break missingId;
      }

      // Guidelines are checked the same way as visible views, so removing one from the layout
      // makes bind fail even though a Guideline draws nothing.
      id = R.id.guideline_headtitle_bottom;
      Guideline guidelineHeadtitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeadtitleBottom == null) {
        break missingId;
      }

      id = R.id.guideline_headtitle_top;
      Guideline guidelineHeadtitleTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHeadtitleTop == null) {
        break missingId;
      }

      id = R.id.guideline_image_bottom;
      Guideline guidelineImageBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImageBottom == null) {
        break missingId;
      }

      id = R.id.guideline_image_top;
      Guideline guidelineImageTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineImageTop == null) {
        break missingId;
      }

      id = R.id.guideline_player_bottom;
      Guideline guidelinePlayerBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePlayerBottom == null) {
        break missingId;
      }

      id = R.id.guideline_player_top;
      Guideline guidelinePlayerTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelinePlayerTop == null) {
        break missingId;
      }

      id = R.id.guideline_seekbar_bottom;
      Guideline guidelineSeekbarBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSeekbarBottom == null) {
        break missingId;
      }

      id = R.id.guideline_seekbar_top;
      Guideline guidelineSeekbarTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSeekbarTop == null) {
        break missingId;
      }

      id = R.id.guideline_title_bottom;
      Guideline guidelineTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitleBottom == null) {
        break missingId;
      }

      id = R.id.guideline_title_top;
      Guideline guidelineTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTitleTop == null) {
        break missingId;
      }

      id = R.id.iv_close_comper;
      ImageView ivCloseComper = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseComper == null) {
        break missingId;
      }

      id = R.id.iv_collapse_audio_player;
      ImageView ivCollapseAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapseAudioPlayer == null) {
        break missingId;
      }

      id = R.id.iv_expand_to_fuper;
      ImageView ivExpandToFuper = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandToFuper == null) {
        break missingId;
      }

      // Worked case: if every view up to this point is found but iv_photo is absent, id equals
      // R.id.iv_photo at the break, so the thrown message ends with id/iv_photo and no later view
      // is checked.
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_play_comper;
      ImageView ivPlayComper = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayComper == null) {
        break missingId;
      }

      id = R.id.layout_audio_player;
      // findChildViewById is generic, so the view is cast to AudioPlayerMotionLayout at this
      // assignment; a view of another class under this id throws ClassCastException here rather
      // than producing the missing-view message.
      AudioPlayerMotionLayout layoutAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutAudioPlayer == null) {
        break missingId;
      }

      id = R.id.layout_playlist;
      // Found as a plain View because it serves only as the root handed to PlaylistBinding.bind;
      // if layout_playlist is absent, the check breaks out here before that nested bind runs.
      View layoutPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaylist == null) {
        break missingId;
      }
      // The nested binding is built as soon as its root is found, before the remaining lookups;
      // any exception it throws leaves bind at this point, and the views after it are not checked.
      PlaylistBinding binding_layoutPlaylist = PlaylistBinding.bind(layoutPlaylist);

      id = R.id.ll_comper_title_timeTag;
      LinearLayout llComperTitleTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (llComperTitleTimeTag == null) {
        break missingId;
      }

      id = R.id.ll_player_fuper;
      ConstraintLayout llPlayerFuper = ViewBindings.findChildViewById(rootView, id);
      if (llPlayerFuper == null) {
        break missingId;
      }

      id = R.id.ll_playlist_title;
      LinearLayout llPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (llPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.ll_timeTag_comper;
      LinearLayout llTimeTagComper = ViewBindings.findChildViewById(rootView, id);
      if (llTimeTagComper == null) {
        break missingId;
      }

      id = R.id.ll_timeTag_fuper;
      LinearLayout llTimeTagFuper = ViewBindings.findChildViewById(rootView, id);
      if (llTimeTagFuper == null) {
        break missingId;
      }

      id = R.id.pb_comper;
      ProgressBar pbComper = ViewBindings.findChildViewById(rootView, id);
      if (pbComper == null) {
        break missingId;
      }

      id = R.id.seek_audio_player;
      AppCompatSeekBar seekAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekAudioPlayer == null) {
        break missingId;
      }

      id = R.id.snackbar_content;
      CoordinatorLayout snackbarContent = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContent == null) {
        break missingId;
      }

      id = R.id.spinner_play_speed;
      Spinner spinnerPlaySpeed = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_audio_player_current_duration;
      TextView tvAudioPlayerCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlayerCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_audio_player_total_duration;
      TextView tvAudioPlayerTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioPlayerTotalDuration == null) {
        break missingId;
      }

      id = R.id.tv_playlist_title;
      TextView tvPlaylistTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag_comper;
      TextView tvTagComper = ViewBindings.findChildViewById(rootView, id);
      if (tvTagComper == null) {
        break missingId;
      }

      id = R.id.tv_tag_fuper;
      TextView tvTagFuper = ViewBindings.findChildViewById(rootView, id);
      if (tvTagFuper == null) {
        break missingId;
      }

      id = R.id.tv_time_comper;
      TextView tvTimeComper = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeComper == null) {
        break missingId;
      }

      id = R.id.tv_time_fuper;
      TextView tvTimeFuper = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeFuper == null) {
        break missingId;
      }

      id = R.id.tv_title_comper;
      TextView tvTitleComper = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleComper == null) {
        break missingId;
      }

      id = R.id.tv_title_fuper;
      TextView tvTitleFuper = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleFuper == null) {
        break missingId;
      }

      id = R.id.view_line_separator;
      View viewLineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewLineSeparator == null) {
        break missingId;
      }

      // The checks above guarantee every argument is non-null when this line runs. The cast of
      // rootView still throws ClassCastException if the view passed in is not a ConstraintLayout,
      // even when all its children were found.
      return new FragmentAudioPlayerBinding((ConstraintLayout) rootView, bgAudioPlayerScene,
          btnForward5sFuper, btnPlayPauseFuper, btnPlaylistPlayFuper, btnReadThisArticleFuper,
          btnReplay5sFuper, btnSkipNextFuper, btnSkipPreviousFuper, clDownFuper, clSeekbar,
          clTitleFuper, frameAudioPlaylist, guidelineHeadtitleBottom, guidelineHeadtitleTop,
          guidelineImageBottom, guidelineImageTop, guidelinePlayerBottom, guidelinePlayerTop,
          guidelineSeekbarBottom, guidelineSeekbarTop, guidelineTitleBottom, guidelineTitleTop,
          ivCloseComper, ivCollapseAudioPlayer, ivExpandToFuper, ivPhoto, ivPlayComper,
          layoutAudioPlayer, binding_layoutPlaylist, llComperTitleTimeTag, llPlayerFuper,
          llPlaylistTitle, llTimeTagComper, llTimeTagFuper, pbComper, seekAudioPlayer,
          snackbarContent, spinnerPlaySpeed, tvAudioPlayerCurrentDuration,
          tvAudioPlayerTotalDuration, tvPlaylistTitle, tvTagComper, tvTagFuper, tvTimeComper,
          tvTimeFuper, tvTitleComper, tvTitleFuper, viewLineSeparator);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in package:id/entry form, so the message identifies the view by its layout id; an
    // absent tv_title_fuper, for example, gives a message ending in id/tv_title_fuper.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object;
    // NullPointerException is unchecked, so bind needs no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
