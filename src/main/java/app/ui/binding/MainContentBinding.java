package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import id.kompas.app.R;
import id.kompas.app.refactor.presentation.helper.general.external.webview.NestedScrollWebView;
import id.kompas.app.refactor.presentation.view.component.ad.GoogleAdView;

/**
 * Holds one final reference for each view with an id in this layout, plus a nested binding for the
 * included label. Fields are set once in the constructor and never reassigned.
 */
public final class MainContentBinding implements ViewBinding {
  /**
   * The same object passed to bind, cast to RelativeLayout. getRoot returns it.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GoogleAdView adManagerContainer;

  @NonNull
  public final AppCompatButton btOfferingBanner;

  @NonNull
  public final ConstraintLayout clContentSub;

  /**
   * Declared as a RelativeLayout despite the cl prefix.
   */
  @NonNull
  public final RelativeLayout clFavHots;

  @NonNull
  public final RelativeLayout clFavorites;

  /**
   * Declared as a LinearLayout despite the cl prefix. The same holds for clIframe, clItemList and
   * clOfferingBanner.
   */
  @NonNull
  public final LinearLayout clHotTopics;

  @NonNull
  public final LinearLayout clIframe;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final LinearLayout clItemList;

  @NonNull
  public final LinearLayout clOfferingBanner;

  @NonNull
  public final RelativeLayout clSubItem;

  @NonNull
  public final NestedScrollWebView iframeWvCustomize;

  @NonNull
  public final ImageView ivBookmark;

  @NonNull
  public final ImageView ivBrandLogo;

  @NonNull
  public final ImageView ivBriefFirstImage;

  @NonNull
  public final ImageView ivBriefLogo;

  /**
   * One of six separate dot ImageViews, ivDotOne to ivDotSix. Each has its own id and its own null
   * check in bind.
   */
  @NonNull
  public final ImageView ivDotFive;

  @NonNull
  public final ImageView ivDotFour;

  @NonNull
  public final ImageView ivDotOne;

  @NonNull
  public final ImageView ivDotSix;

  @NonNull
  public final ImageView ivDotThree;

  @NonNull
  public final ImageView ivDotTwo;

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

  @NonNull
  public final View lineHeader;

  @NonNull
  public final View lineIframe;

  @NonNull
  public final View lineItemBrief;

  @NonNull
  public final View lineOfferingBanner;

  @NonNull
  public final View lineOfferingHots;

  @NonNull
  public final View lineSubItemBottom;

  @NonNull
  public final View lineSubItemFavorite;

  @NonNull
  public final View lineSubItemTop;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llBrief;

  @NonNull
  public final LinearLayout llBriefLogo;

  @NonNull
  public final LinearLayout llDots;

  /**
   * Declared as a ConstraintLayout despite the ll prefix, so cast or use it as that type.
   */
  @NonNull
  public final ConstraintLayout llIframeAction;

  @NonNull
  public final LinearLayout llImageCounter;

  @NonNull
  public final LinearLayout llItem;

  /**
   * Unlike the other fields this is a binding, not a View. Reach the label's views through its own
   * fields; its root view is not stored here.
   */
  @NonNull
  public final LabelIconBinding llLabel;

  @NonNull
  public final LinearLayout llLiveReport;

  /**
   * Declared as a ConstraintLayout despite the rl prefix.
   */
  @NonNull
  public final ConstraintLayout rlImage;

  @NonNull
  public final RecyclerView rvFavorite;

  @NonNull
  public final RecyclerView rvHots;

  @NonNull
  public final RecyclerView rvSubItem;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionBrief;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvFavoriteShow;

  @NonNull
  public final TextView tvImgCounter;

  @NonNull
  public final TextView tvKategori;

  @NonNull
  public final TextView tvLihatSemua;

  @NonNull
  public final TextView tvLinkAction;

  @NonNull
  public final TextView tvLiveReport;

  @NonNull
  public final TextView tvOfferingBannerDesc;

  @NonNull
  public final TextView tvOfferingBannerTitle;

  @NonNull
  public final TextView tvPromo;

  @NonNull
  public final TextView tvPromoShow;

  @NonNull
  public final TextView tvSwipe;

  @NonNull
  public final TextView tvTimeTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleAction;

  @NonNull
  public final TextView tvTitleBrief;

  public MainContentBinding(@NonNull RelativeLayout rootView,
      @NonNull GoogleAdView adManagerContainer, @NonNull AppCompatButton btOfferingBanner,
      @NonNull ConstraintLayout clContentSub, @NonNull RelativeLayout clFavHots,
      @NonNull RelativeLayout clFavorites, @NonNull LinearLayout clHotTopics,
      @NonNull LinearLayout clIframe, @NonNull ConstraintLayout clImage,
      @NonNull LinearLayout clItemList, @NonNull LinearLayout clOfferingBanner,
      @NonNull RelativeLayout clSubItem, @NonNull NestedScrollWebView iframeWvCustomize,
      @NonNull ImageView ivBookmark, @NonNull ImageView ivBrandLogo,
      @NonNull ImageView ivBriefFirstImage, @NonNull ImageView ivBriefLogo,
      @NonNull ImageView ivDotFive, @NonNull ImageView ivDotFour, @NonNull ImageView ivDotOne,
      @NonNull ImageView ivDotSix, @NonNull ImageView ivDotThree, @NonNull ImageView ivDotTwo,
      @NonNull ImageView ivEqualizer, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPlayAudioPlayer, @NonNull ImageView ivShare,
      @NonNull FrameLayout layoutTtsPlayed, @NonNull View lineHeader, @NonNull View lineIframe,
      @NonNull View lineItemBrief, @NonNull View lineOfferingBanner,
      @NonNull View lineOfferingHots, @NonNull View lineSubItemBottom,
      @NonNull View lineSubItemFavorite, @NonNull View lineSubItemTop,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llBrief,
      @NonNull LinearLayout llBriefLogo, @NonNull LinearLayout llDots,
      @NonNull ConstraintLayout llIframeAction, @NonNull LinearLayout llImageCounter,
      @NonNull LinearLayout llItem, @NonNull LabelIconBinding llLabel,
      @NonNull LinearLayout llLiveReport, @NonNull ConstraintLayout rlImage,
      @NonNull RecyclerView rvFavorite, @NonNull RecyclerView rvHots,
      @NonNull RecyclerView rvSubItem, @NonNull TextView tvBrief,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionBrief,
      @NonNull TextView tvFavorite, @NonNull TextView tvFavoriteShow,
      @NonNull TextView tvImgCounter, @NonNull TextView tvKategori,
      @NonNull TextView tvLihatSemua, @NonNull TextView tvLinkAction,
      @NonNull TextView tvLiveReport, @NonNull TextView tvOfferingBannerDesc,
      @NonNull TextView tvOfferingBannerTitle, @NonNull TextView tvPromo,
      @NonNull TextView tvPromoShow, @NonNull TextView tvSwipe, @NonNull TextView tvTimeTag,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleAction, @NonNull TextView tvTitleBrief) {
    this.rootView = rootView;
    this.adManagerContainer = adManagerContainer;
    this.btOfferingBanner = btOfferingBanner;
    this.clContentSub = clContentSub;
    this.clFavHots = clFavHots;
    this.clFavorites = clFavorites;
    this.clHotTopics = clHotTopics;
    this.clIframe = clIframe;
    this.clImage = clImage;
    this.clItemList = clItemList;
    this.clOfferingBanner = clOfferingBanner;
    this.clSubItem = clSubItem;
    this.iframeWvCustomize = iframeWvCustomize;
    this.ivBookmark = ivBookmark;
    this.ivBrandLogo = ivBrandLogo;
    this.ivBriefFirstImage = ivBriefFirstImage;
    this.ivBriefLogo = ivBriefLogo;
    this.ivDotFive = ivDotFive;
    this.ivDotFour = ivDotFour;
    this.ivDotOne = ivDotOne;
    this.ivDotSix = ivDotSix;
    this.ivDotThree = ivDotThree;
    this.ivDotTwo = ivDotTwo;
    this.ivEqualizer = ivEqualizer;
    this.ivPhoto = ivPhoto;
    this.ivPlayAudioPlayer = ivPlayAudioPlayer;
    this.ivShare = ivShare;
    this.layoutTtsPlayed = layoutTtsPlayed;
    this.lineHeader = lineHeader;
    this.lineIframe = lineIframe;
    this.lineItemBrief = lineItemBrief;
    this.lineOfferingBanner = lineOfferingBanner;
    this.lineOfferingHots = lineOfferingHots;
    this.lineSubItemBottom = lineSubItemBottom;
    this.lineSubItemFavorite = lineSubItemFavorite;
    this.lineSubItemTop = lineSubItemTop;
    this.llAction = llAction;
    this.llBrief = llBrief;
    this.llBriefLogo = llBriefLogo;
    this.llDots = llDots;
    this.llIframeAction = llIframeAction;
    this.llImageCounter = llImageCounter;
    this.llItem = llItem;
    this.llLabel = llLabel;
    this.llLiveReport = llLiveReport;
    this.rlImage = rlImage;
    this.rvFavorite = rvFavorite;
    this.rvHots = rvHots;
    this.rvSubItem = rvSubItem;
    this.tvBrief = tvBrief;
    this.tvDescription = tvDescription;
    this.tvDescriptionBrief = tvDescriptionBrief;
    this.tvFavorite = tvFavorite;
    this.tvFavoriteShow = tvFavoriteShow;
    this.tvImgCounter = tvImgCounter;
    this.tvKategori = tvKategori;
    this.tvLihatSemua = tvLihatSemua;
    this.tvLinkAction = tvLinkAction;
    this.tvLiveReport = tvLiveReport;
    this.tvOfferingBannerDesc = tvOfferingBannerDesc;
    this.tvOfferingBannerTitle = tvOfferingBannerTitle;
    this.tvPromo = tvPromo;
    this.tvPromoShow = tvPromoShow;
    this.tvSwipe = tvSwipe;
    this.tvTimeTag = tvTimeTag;
    this.tvTitle = tvTitle;
    this.tvTitleAction = tvTitleAction;
    this.tvTitleBrief = tvTitleBrief;
  }

  /**
   * rootView must be the root of this layout. Every lookup goes through
   * ViewBindings.findChildViewById on it. Either it returns a binding whose fields are all
   * non-null, or it throws; it never returns null.
   */
  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block gives one shared exit for every failed lookup. Each step assigns id before
    // searching, so after a break, id still holds the resource id of the lookup that returned
    // null, and the code after the block can name it.
    missingId: {
      // Lookups run in a fixed sequence, and this one comes first, so a missing adManagerContainer
      // is reported before anything else.
      id = R.id.adManagerContainer;
      GoogleAdView adManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adManagerContainer == null) {
        break missingId;
      }

      id = R.id.bt_offering_banner;
      AppCompatButton btOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (btOfferingBanner == null) {
        break missingId;
      }

      id = R.id.cl_content_sub;
      ConstraintLayout clContentSub = ViewBindings.findChildViewById(rootView, id);
      if (clContentSub == null) {
        break missingId;
      }

      id = R.id.cl_fav_hots;
      RelativeLayout clFavHots = ViewBindings.findChildViewById(rootView, id);
      if (clFavHots == null) {
        break missingId;
      }

      id = R.id.cl_favorites;
      RelativeLayout clFavorites = ViewBindings.findChildViewById(rootView, id);
      if (clFavorites == null) {
        break missingId;
      }

      id = R.id.cl_hot_topics;
      LinearLayout clHotTopics = ViewBindings.findChildViewById(rootView, id);
      if (clHotTopics == null) {
        break missingId;
      }

      id = R.id.cl_iframe;
      LinearLayout clIframe = ViewBindings.findChildViewById(rootView, id);
      if (clIframe == null) {
        break missingId;
      }

      id = R.id.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.id.cl_item_list;
      LinearLayout clItemList = ViewBindings.findChildViewById(rootView, id);
      if (clItemList == null) {
        break missingId;
      }

      id = R.id.cl_offering_banner;
      LinearLayout clOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (clOfferingBanner == null) {
        break missingId;
      }

      // The id keeps mixed case (cl_subItem), as do line_subItemBottom, tv_favoriteShow,
      // tv_promoShow and tv_timeTag. The R.id constant has to match the layout exactly.
      id = R.id.cl_subItem;
      RelativeLayout clSubItem = ViewBindings.findChildViewById(rootView, id);
      if (clSubItem == null) {
        break missingId;
      }

      id = R.id.iframe_wv_customize;
      NestedScrollWebView iframeWvCustomize = ViewBindings.findChildViewById(rootView, id);
      if (iframeWvCustomize == null) {
        break missingId;
      }

      id = R.id.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.id.iv_brand_logo;
      ImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.id.iv_brief_first_image;
      ImageView ivBriefFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBriefFirstImage == null) {
        break missingId;
      }

      id = R.id.iv_brief_logo;
      ImageView ivBriefLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBriefLogo == null) {
        break missingId;
      }

      id = R.id.iv_dot_five;
      ImageView ivDotFive = ViewBindings.findChildViewById(rootView, id);
      if (ivDotFive == null) {
        break missingId;
      }

      id = R.id.iv_dot_four;
      ImageView ivDotFour = ViewBindings.findChildViewById(rootView, id);
      if (ivDotFour == null) {
        break missingId;
      }

      id = R.id.iv_dot_one;
      ImageView ivDotOne = ViewBindings.findChildViewById(rootView, id);
      if (ivDotOne == null) {
        break missingId;
      }

      id = R.id.iv_dot_six;
      ImageView ivDotSix = ViewBindings.findChildViewById(rootView, id);
      if (ivDotSix == null) {
        break missingId;
      }

      id = R.id.iv_dot_three;
      ImageView ivDotThree = ViewBindings.findChildViewById(rootView, id);
      if (ivDotThree == null) {
        break missingId;
      }

      id = R.id.iv_dot_two;
      ImageView ivDotTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivDotTwo == null) {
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

      id = R.id.line_iframe;
      View lineIframe = ViewBindings.findChildViewById(rootView, id);
      if (lineIframe == null) {
        break missingId;
      }

      id = R.id.line_item_brief;
      View lineItemBrief = ViewBindings.findChildViewById(rootView, id);
      if (lineItemBrief == null) {
        break missingId;
      }

      id = R.id.line_offering_banner;
      View lineOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (lineOfferingBanner == null) {
        break missingId;
      }

      id = R.id.line_offering_hots;
      View lineOfferingHots = ViewBindings.findChildViewById(rootView, id);
      if (lineOfferingHots == null) {
        break missingId;
      }

      id = R.id.line_subItemBottom;
      View lineSubItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemBottom == null) {
        break missingId;
      }

      id = R.id.line_subItemFavorite;
      View lineSubItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemFavorite == null) {
        break missingId;
      }

      id = R.id.line_subItemTop;
      View lineSubItemTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemTop == null) {
        break missingId;
      }

      id = R.id.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.ll_brief;
      LinearLayout llBrief = ViewBindings.findChildViewById(rootView, id);
      if (llBrief == null) {
        break missingId;
      }

      id = R.id.ll_brief_logo;
      LinearLayout llBriefLogo = ViewBindings.findChildViewById(rootView, id);
      if (llBriefLogo == null) {
        break missingId;
      }

      id = R.id.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.id.ll_iframe_action;
      ConstraintLayout llIframeAction = ViewBindings.findChildViewById(rootView, id);
      if (llIframeAction == null) {
        break missingId;
      }

      id = R.id.ll_image_counter;
      LinearLayout llImageCounter = ViewBindings.findChildViewById(rootView, id);
      if (llImageCounter == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.ll_label;
      // Looked up as a plain View because it is only used as the root handed to
      // LabelIconBinding.bind. The field keeps the nested binding, not this view.
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      // Only the include's root view is checked here. Whatever LabelIconBinding.bind does about
      // its own children happens inside that call and does not go through the missingId exit.
      LabelIconBinding bindLlLabel = LabelIconBinding.bind(llLabel);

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

      id = R.id.rv_favorite;
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.id.rv_hots;
      RecyclerView rvHots = ViewBindings.findChildViewById(rootView, id);
      if (rvHots == null) {
        break missingId;
      }

      id = R.id.rv_subItem;
      RecyclerView rvSubItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSubItem == null) {
        break missingId;
      }

      id = R.id.tv_brief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_description_brief;
      TextView tvDescriptionBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionBrief == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.tv_favoriteShow;
      TextView tvFavoriteShow = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteShow == null) {
        break missingId;
      }

      id = R.id.tv_img_counter;
      TextView tvImgCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvImgCounter == null) {
        break missingId;
      }

      id = R.id.tv_kategori;
      TextView tvKategori = ViewBindings.findChildViewById(rootView, id);
      if (tvKategori == null) {
        break missingId;
      }

      id = R.id.tv_lihat_semua;
      TextView tvLihatSemua = ViewBindings.findChildViewById(rootView, id);
      if (tvLihatSemua == null) {
        break missingId;
      }

      id = R.id.tv_link_action;
      TextView tvLinkAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkAction == null) {
        break missingId;
      }

      id = R.id.tv_live_report;
      TextView tvLiveReport = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveReport == null) {
        break missingId;
      }

      id = R.id.tv_offering_banner_desc;
      TextView tvOfferingBannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferingBannerDesc == null) {
        break missingId;
      }

      id = R.id.tv_offering_banner_title;
      TextView tvOfferingBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferingBannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_promo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.id.tv_promoShow;
      TextView tvPromoShow = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoShow == null) {
        break missingId;
      }

      id = R.id.tv_swipe;
      TextView tvSwipe = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipe == null) {
        break missingId;
      }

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

      id = R.id.tv_title_action;
      TextView tvTitleAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAction == null) {
        break missingId;
      }

      id = R.id.tv_title_brief;
      TextView tvTitleBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBrief == null) {
        break missingId;
      }

      // Runs only after every lookup above succeeded. The cast needs the view passed to bind to be
      // a RelativeLayout. Any other root passes every lookup and then fails here with a
      // ClassCastException.
      return new MainContentBinding((RelativeLayout) rootView, adManagerContainer,
          btOfferingBanner, clContentSub, clFavHots, clFavorites, clHotTopics, clIframe, clImage,
          clItemList, clOfferingBanner, clSubItem, iframeWvCustomize, ivBookmark, ivBrandLogo,
          ivBriefFirstImage, ivBriefLogo, ivDotFive, ivDotFour, ivDotOne, ivDotSix, ivDotThree,
          ivDotTwo, ivEqualizer, ivPhoto, ivPlayAudioPlayer, ivShare, layoutTtsPlayed, lineHeader,
          lineIframe, lineItemBrief, lineOfferingBanner, lineOfferingHots, lineSubItemBottom,
          lineSubItemFavorite, lineSubItemTop, llAction, llBrief, llBriefLogo, llDots,
          llIframeAction, llImageCounter, llItem, bindLlLabel, llLiveReport, rlImage, rvFavorite,
          rvHots, rvSubItem, tvBrief, tvDescription, tvDescriptionBrief, tvFavorite,
          tvFavoriteShow, tvImgCounter, tvKategori, tvLihatSemua, tvLinkAction, tvLiveReport,
          tvOfferingBannerDesc, tvOfferingBannerTitle, tvPromo, tvPromoShow, tvSwipe, tvTimeTag,
          tvTitle, tvTitleAction, tvTitleBrief);
    }
    // Reached only through a break, never after the return inside the block. getResourceName turns
    // the numeric id into its "package:type/entry" form, so the message names the layout id rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding is all-or-nothing: a missing view throws instead of returning null or a partly
    // filled binding. When several views are missing, only the first one in lookup order is
    // reported, so fixing it can expose the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root stored at bind time, never a new view.
    return rootView;
  }
}
