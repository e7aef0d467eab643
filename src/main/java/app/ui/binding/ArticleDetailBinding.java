package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import id.kompas.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds every id'd view of this layout, resolved once by bind so callers avoid repeated lookups.
 * All fields are final and set only in the constructor.
 */
public final class ArticleDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAiLayout;

  @NonNull
  public final ImageView ivAiTranslate;

  @NonNull
  public final ImageView ivBgSponsorTaja;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final ConstraintLayout ivLayout;

  @NonNull
  public final ImageView ivSponsorTaja;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final View line0;

  @NonNull
  public final View line1;

  @NonNull
  public final ImageView llIconExpand;

  @NonNull
  public final ImageView llIconZoom;

  @NonNull
  public final LinearLayout llImageZoom;

  /**
   * Holds the binding of an included layout rather than the raw view; its root is the view found
   * under ll_label.
   */
  @NonNull
  public final LabelIconBinding llLabel;

  @NonNull
  public final TextView tvAiOriginalText;

  @NonNull
  public final TextView tvAiText;

  @NonNull
  public final TextView tvEpaperArticle;

  @NonNull
  public final TextView tvExcerpt;

  @NonNull
  public final TextView tvPhotographerName;

  @NonNull
  public final TextView tvSponsoredByTaja;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvSubtitleTaja;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvZoomTxt;

  /**
   * Performs no lookups or checks. Only bind guarantees that every argument was actually found, so
   * direct callers must pass non-null views themselves.
   */
  public ArticleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAiLayout, @NonNull ImageView ivAiTranslate,
      @NonNull ImageView ivBgSponsorTaja, @NonNull ImageView ivInfo,
      @NonNull ConstraintLayout ivLayout, @NonNull ImageView ivSponsorTaja,
      @NonNull ImageView ivThumbnail, @NonNull View line0, @NonNull View line1,
      @NonNull ImageView llIconExpand, @NonNull ImageView llIconZoom,
      @NonNull LinearLayout llImageZoom, @NonNull LabelIconBinding llLabel,
      @NonNull TextView tvAiOriginalText, @NonNull TextView tvAiText,
      @NonNull TextView tvEpaperArticle, @NonNull TextView tvExcerpt,
      @NonNull TextView tvPhotographerName, @NonNull TextView tvSponsoredByTaja,
      @NonNull TextView tvSubtitle, @NonNull TextView tvSubtitleTaja, @NonNull TextView tvTitle,
      @NonNull TextView tvZoomTxt) {
    this.rootView = rootView;
    this.clAiLayout = clAiLayout;
    this.ivAiTranslate = ivAiTranslate;
    this.ivBgSponsorTaja = ivBgSponsorTaja;
    this.ivInfo = ivInfo;
    this.ivLayout = ivLayout;
    this.ivSponsorTaja = ivSponsorTaja;
    this.ivThumbnail = ivThumbnail;
    this.line0 = line0;
    this.line1 = line1;
    this.llIconExpand = llIconExpand;
    this.llIconZoom = llIconZoom;
    this.llImageZoom = llImageZoom;
    this.llLabel = llLabel;
    this.tvAiOriginalText = tvAiOriginalText;
    this.tvAiText = tvAiText;
    this.tvEpaperArticle = tvEpaperArticle;
    this.tvExcerpt = tvExcerpt;
    this.tvPhotographerName = tvPhotographerName;
    this.tvSponsoredByTaja = tvSponsoredByTaja;
    this.tvSubtitle = tvSubtitle;
    this.tvSubtitleTaja = tvSubtitleTaja;
    this.tvTitle = tvTitle;
    this.tvZoomTxt = tvZoomTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id set.
    int id;
    // Lookups run in field order and stop at the first miss. Reordering them changes which id is
    // reported when several views are missing.
    missingId: {
      id = R.ViewIds.cl_ai_layout;
      ConstraintLayout clAiLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAiLayout == null) {
        break missingId;
      }

      id = R.ViewIds.iv_ai_translate;
      ImageView ivAiTranslate = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTranslate == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bg_sponsor_taja;
      ImageView ivBgSponsorTaja = ViewBindings.findChildViewById(rootView, id);
      if (ivBgSponsorTaja == null) {
        break missingId;
      }

      id = R.ViewIds.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_layout;
      ConstraintLayout ivLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivLayout == null) {
        break missingId;
      }

      id = R.ViewIds.iv_sponsor_taja;
      ImageView ivSponsorTaja = ViewBindings.findChildViewById(rootView, id);
      if (ivSponsorTaja == null) {
        break missingId;
      }

      id = R.ViewIds.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.ViewIds.line_0;
      View line0 = ViewBindings.findChildViewById(rootView, id);
      if (line0 == null) {
        break missingId;
      }

      id = R.ViewIds.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.ViewIds.ll_icon_expand;
      ImageView llIconExpand = ViewBindings.findChildViewById(rootView, id);
      if (llIconExpand == null) {
        break missingId;
      }

      id = R.ViewIds.ll_icon_zoom;
      ImageView llIconZoom = ViewBindings.findChildViewById(rootView, id);
      if (llIconZoom == null) {
        break missingId;
      }

      id = R.ViewIds.ll_image_zoom;
      LinearLayout llImageZoom = ViewBindings.findChildViewById(rootView, id);
      if (llImageZoom == null) {
        break missingId;
      }

      id = R.ViewIds.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      // Wrapped here, before the later lookups, so the included layout's own children are searched
      // under the ll_label view rather than under rootView.
      LabelIconBinding binding_llLabel = LabelIconBinding.bind(llLabel);

      id = R.ViewIds.tv_ai_original_text;
      TextView tvAiOriginalText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiOriginalText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_ai_text;
      TextView tvAiText = ViewBindings.findChildViewById(rootView, id);
      if (tvAiText == null) {
        break missingId;
      }

      id = R.ViewIds.tv_epaper_article;
      TextView tvEpaperArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpaperArticle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_excerpt;
      TextView tvExcerpt = ViewBindings.findChildViewById(rootView, id);
      if (tvExcerpt == null) {
        break missingId;
      }

      id = R.ViewIds.tv_photographerName;
      TextView tvPhotographerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotographerName == null) {
        break missingId;
      }

      id = R.ViewIds.tv_sponsored_by_taja;
      TextView tvSponsoredByTaja = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsoredByTaja == null) {
        break missingId;
      }

      id = R.ViewIds.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_subtitle_taja;
      TextView tvSubtitleTaja = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitleTaja == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_zoom_txt;
      TextView tvZoomTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvZoomTxt == null) {
        break missingId;
      }

      // The cast is checked only at runtime. A root of any other type passes every lookup above
      // and then throws here.
      return new ArticleDetailBinding((ConstraintLayout) rootView, clAiLayout, ivAiTranslate,
          ivBgSponsorTaja, ivInfo, ivLayout, ivSponsorTaja, ivThumbnail, line0, line1,
          llIconExpand, llIconZoom, llImageZoom, binding_llLabel, tvAiOriginalText, tvAiText,
          tvEpaperArticle, tvExcerpt, tvPhotographerName, tvSponsoredByTaja, tvSubtitle,
          tvSubtitleTaja, tvTitle, tvZoomTxt);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // the integer into a package:type/entry name, so the message names the view rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers need no try block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
