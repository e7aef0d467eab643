/*
 * Binds the item_list_article_v2 row layout. inflate builds the tree from that layout and passes
 * its root to bind, which resolves each required child by id, in a fixed order, and returns an
 * object holding them all as final typed fields. The label area is wrapped in its own LabelBinding
 * rather than held as a bare view. If any id is absent, bind throws a NullPointerException
 * carrying the resource name of the first one missing, so callers never get a partly bound row.
 * Only the three-argument inflate overload is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.kompas.app.R;

public final class ArticleListItemBinding implements ViewBinding {
  /**
   * The cast in bind requires the row's top view to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clContentSub;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivEqualizer;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayAudioPlayer;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final FrameLayout layoutTtsPlayed;

  /**
   * This field is declared as plain View, so bind checks only that the view exists, never its
   * class.
   */
  @NonNull
  public final View lineHeader;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llImageCounter;

  /**
   * Despite the ll prefix, this field is a nested binding, not a layout view.
   */
  @NonNull
  public final LabelBinding llLabel;

  @NonNull
  public final LinearLayout llLiveReport;

  @NonNull
  public final ConstraintLayout rlImage;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvImgCounter;

  @NonNull
  public final TextView tvLiveReport;

  @NonNull
  public final TextView tvTimeTag;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor assigns the references in parameter order without checking for nulls. bind
   * calls it only once every lookup has returned a view.
   */
  public ArticleListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clContentSub, @NonNull ImageView ivBookmark,
      @NonNull ImageView ivEqualizer, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPlayAudioPlayer, @NonNull ImageView ivShare,
      @NonNull FrameLayout layoutTtsPlayed, @NonNull View lineHeader,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llImageCounter,
      @NonNull LabelBinding llLabel, @NonNull LinearLayout llLiveReport,
      @NonNull ConstraintLayout rlImage, @NonNull TextView tvDescription,
      @NonNull TextView tvImgCounter, @NonNull TextView tvLiveReport, @NonNull TextView tvTimeTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContentSub = clContentSub;
    this.ivBookmark = ivBookmark;
    this.ivEqualizer = ivEqualizer;
    this.ivPhoto = ivPhoto;
    this.ivPlayAudioPlayer = ivPlayAudioPlayer;
    this.ivShare = ivShare;
    this.layoutTtsPlayed = layoutTtsPlayed;
    this.lineHeader = lineHeader;
    this.llAction = llAction;
    this.llImageCounter = llImageCounter;
    this.llLabel = llLabel;
    this.llLiveReport = llLiveReport;
    this.rlImage = rlImage;
    this.tvDescription = tvDescription;
    this.tvImgCounter = tvImgCounter;
    this.tvLiveReport = tvLiveReport;
    this.tvTimeTag = tvTimeTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from the parent's
    // class without adding the view. The explicit addView then attaches it exactly once. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_list_article_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break leaves the block with id still naming the view that was
    // not found, and the code after the block reports it.
    missingId: {
      id = R.id.cl_content_sub;
      // The generic result is cast to ConstraintLayout at this assignment. A view of the wrong
      // class fails here with ClassCastException rather than with the missing-view message.
      ConstraintLayout clContentSub = ViewBindings.findChildViewById(rootView, id);
      if (clContentSub == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_equalizer;
      ImageView ivEqualizer = ViewBindings.findChildViewById(rootView, id);
      if (ivEqualizer == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_play_audio_player;
      ImageView ivPlayAudioPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudioPlayer == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_tts_played;
      FrameLayout layoutTtsPlayed = ViewBindings.findChildViewById(rootView, id);
      if (layoutTtsPlayed == null) {
        break missingId;
      }

      id = R.id.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_image_counter;
      LinearLayout llImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (llImageCounter == null) {
        break missingId;
      }

      id = R.id.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      // The view found under ll_label is handed to LabelBinding.bind, which builds its own
      // references. It runs before the remaining lookups here.
      LabelBinding binding_llLabel = LabelBinding.bind(llLabel);

      id = R.id.ll_live_report;
      LinearLayout llLiveReport = ViewBindings.findChildViewById(rootView, id);
      if (llLiveReport == null) {
        break missingId;
      }

      id = R.id.rl_image;
      ConstraintLayout rlImage = ViewBindings.findChildViewById(rootView, id);
      if (rlImage == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_img_counter;
      TextView tvImgCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvImgCounter == null) {
        break missingId;
      }

      id = R.id.tv_live_report;
      TextView tvLiveReport = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveReport == null) {
        break missingId;
      }

      // This id is written in mixed case, tv_timeTag, unlike most ids here. Renaming it in the
      // layout means changing this reference too.
      id = R.id.tv_timeTag;
      TextView tvTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This line is reached only when all eighteen lookups have succeeded. The root is cast to
      // LinearLayout, and the argument order must stay aligned with the constructor.
      return new ArticleListItemBinding((LinearLayout) rootView, clContentSub, ivBookmark,
          ivEqualizer, ivPhoto, ivPlayAudioPlayer, ivShare, layoutTtsPlayed, lineHeader, llAction,
          llImageCounter, binding_llLabel, llLiveReport, rlImage, tvDescription, tvImgCounter,
          tvLiveReport, tvTimeTag, tvTitle);
    }
    // For example, if tv_img_counter is absent, id still holds R.id.tv_img_counter, and the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised before any instance exists, so a row missing a view is never partly
    // bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
