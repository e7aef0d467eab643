/*
 * Holds typed references to the views of the item_detail_header_icm layout, whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind resolves eighteen
 * required descendants in a fixed order, wraps the title_content subtree in BriefItemBinding, and
 * then constructs the instance. The first lookup that returns null stops the process with a
 * NullPointerException naming that id, so a binding exists only when every view is present. Fields
 * are final and belong to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout btnArrow;

  @NonNull
  public final ConstraintLayout clAiLayout;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final AppCompatImageView icExpand;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AppCompatImageView ivAiTranslate;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final FrameLayout ivLayout;

  @NonNull
  public final AppCompatImageView ivThumbnail;

  /**
   * line0, line1 and overlay are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final View overlay;

  /**
   * The binding only keeps this view; nothing in this class attaches a player to it or releases
   * one.
   */
  @NonNull
  public final PlayerView previewPlayer;

  /**
   * Nested binding for the subtree under title_content; its inner views are resolved by
   * BriefItemBinding.bind.
   */
  @NonNull
  public final BriefItemBinding titleContent;

  @NonNull
  public final TextView tvAiOriginalText;

  @NonNull
  public final TextView tvAiText;

  @NonNull
  public final TextView tvBy;

  @NonNull
  public final TextView tvTime;

  /**
   * Stores all nineteen references as given; the non-null guarantee comes from bind, not from this
   * constructor.
   */
  public ItemDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout btnArrow,
      @NonNull ConstraintLayout clAiLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull AppCompatImageView icExpand, @NonNull LinearLayout infoLayout,
      @NonNull AppCompatImageView ivAiTranslate, @NonNull AppCompatImageView ivInfo,
      @NonNull FrameLayout ivLayout, @NonNull AppCompatImageView ivThumbnail, @NonNull View line0,
      @NonNull View line1, @NonNull View overlay, @NonNull PlayerView previewPlayer,
      @NonNull BriefItemBinding titleContent, @NonNull TextView tvAiOriginalText,
      @NonNull TextView tvAiText, @NonNull TextView tvBy, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.clAiLayout = clAiLayout;
    this.headerLayout = headerLayout;
    this.icExpand = icExpand;
    this.infoLayout = infoLayout;
    this.ivAiTranslate = ivAiTranslate;
    this.ivInfo = ivInfo;
    this.ivLayout = ivLayout;
    this.ivThumbnail = ivThumbnail;
    this.line0 = line0;
    this.line1 = line1;
    this.overlay = overlay;
    this.previewPlayer = previewPlayer;
    this.titleContent = titleContent;
    this.tvAiOriginalText = tvAiOriginalText;
    this.tvAiText = tvAiText;
    this.tvBy = tvBy;
    this.tvTime = tvTime;
  }

  /**
   * Returns the root as a LinearLayout, the type that bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the returned view is the header root, which bind needs,
   * while parent still supplies layout params. If attachToParent is true and parent is null,
   * addView throws.
   */
  @NonNull
  public static ItemDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_header_icm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the view is added, so a missing child throws while the root is already
    // in parent.
    return bind(root);
  }

  @NonNull
  public static ItemDetailHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup leaves id on the view that was not found. Example: if btn_arrow through
    // iv_info all resolve but iv_layout does not, the block exits with id = R.id.iv_layout.
    missingId: {
      id = R.id.btn_arrow;
      FrameLayout btnArrow = ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.cl_ai_layout;
      ConstraintLayout clAiLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAiLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ic_expand;
      AppCompatImageView icExpand = ViewBindings.findChildViewById(rootView, id);
      if (icExpand == null) {
        break missingId;
      }

      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.iv_ai_translate;
      AppCompatImageView ivAiTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTranslate == null) {
        break missingId;
      }

      id = R.id.iv_info;
      AppCompatImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.iv_layout;
      FrameLayout ivLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivLayout == null) {
        break missingId;
      }

      id = R.id.iv_thumbnail;
      AppCompatImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.line_0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.preview_player;
      PlayerView previewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (previewPlayer == null) {
        break missingId;
      }

      id = R.id.title_content;
      View titleContent = ViewBindings.findChildViewById(rootView, id);
      if (titleContent == null) {
        break missingId;
      }
      // Reached only when title_content exists; this nested bind runs before tv_ai_original_text
      // is looked up, so its own failures appear first.
      BriefItemBinding binding_titleContent = BriefItemBinding.bind(titleContent);

      id = R.id.tv_ai_original_text;
      TextView tvAiOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiOriginalText == null) {
        break missingId;
      }

      id = R.id.tv_ai_text;
      TextView tvAiText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiText == null) {
        break missingId;
      }

      id = R.id.tv_by;
      TextView tvBy = ViewBindings.findChildViewById(rootView, id);
      if (tvBy == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eighteen lookups succeed; a root of
      // another type throws ClassCastException here instead of the missing-view error.
      return new ItemDetailHeaderBinding((LinearLayout) rootView, btnArrow, clAiLayout, headerLayout,
          icExpand, infoLayout, ivAiTranslate, ivInfo, ivLayout, ivThumbnail, line0, line1, overlay,
          previewPlayer, binding_titleContent, tvAiOriginalText, tvAiText, tvBy, tvTime);
    }
    // getResourceName turns the integer id into its "package:type/entry" name for the message;
    // this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
