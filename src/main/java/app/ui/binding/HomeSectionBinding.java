package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Holds a typed reference to each view the home section layout needs, all found once by bind.
 * Every field is final and set only in the constructor, so a binding stays tied to the view tree
 * it was built from, and a re-inflated tree needs a new bind call.
 */
public final class HomeSectionBinding implements ViewBinding {
  /**
   * Stored as a ConstraintLayout because bind casts the passed root to that class; getRoot hands
   * back this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as GoogleAdView, so the layout must hold that class or a subclass under this ID. A
   * plainer view there fails the typed assignment in bind rather than giving null.
   */
  @NonNull
  public final GoogleAdView adManagerContainer;

  @NonNull
  public final AppCompatButton btOfferingBanner;

  @NonNull
  public final ConstraintLayout clContentSub;

  @NonNull
  public final ConstraintLayout clFavHots;

  @NonNull
  public final ConstraintLayout clFavorite;

  /**
   * Typed LinearLayout although its prefix matches the ConstraintLayout fields. The field type has
   * to follow the view class in the layout, and changing one without the other breaks bind.
   */
  @NonNull
  public final LinearLayout clHotTopics;

  /**
   * Also a LinearLayout despite the prefix.
   */
  @NonNull
  public final LinearLayout clIframe;

  @NonNull
  public final ConstraintLayout clImage;

  @NonNull
  public final ConstraintLayout clItemList;

  @NonNull
  public final ConstraintLayout clOfferingBanner;

  @NonNull
  public final ConstraintLayout clSubItem;

  /**
   * Typed as plain View, so any view class under this ID satisfies bind.
   */
  @NonNull
  public final View dividerHorizontalImage;

  @NonNull
  public final ImageView ibPlay;

  /**
   * The layout must hold a NestedScrollWebView here, not a plain WebView, for the typed lookup in
   * bind to pass.
   */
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
   * The six dot fields are separate views, not a list. bind finds them in name order (five, four,
   * one, six, three, two), so that order says nothing about their position on screen.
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
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivShare;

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
   * Typed ConstraintLayout although its prefix matches the LinearLayout fields.
   */
  @NonNull
  public final ConstraintLayout llIframeAction;

  @NonNull
  public final LinearLayout llItem;

  /**
   * Holds the nested LabelBinding built from the ll_label child, not the child view itself.
   */
  @NonNull
  public final LabelBinding llLabel;

  @NonNull
  public final RecyclerView rvFavorite;

  @NonNull
  public final RecyclerView rvHots;

  @NonNull
  public final RecyclerView rvSubItem;

  @NonNull
  public final TextView tvBrief;

  @NonNull
  public final TextView tvDescriptionBrief;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvFavoriteShow;

  @NonNull
  public final TextView tvKategori;

  @NonNull
  public final TextView tvLihatSemua;

  @NonNull
  public final TextView tvLinkAction;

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

  public HomeSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull GoogleAdView adManagerContainer, @NonNull AppCompatButton btOfferingBanner,
      @NonNull ConstraintLayout clContentSub, @NonNull ConstraintLayout clFavHots,
      @NonNull ConstraintLayout clFavorite, @NonNull LinearLayout clHotTopics,
      @NonNull LinearLayout clIframe, @NonNull ConstraintLayout clImage,
      @NonNull ConstraintLayout clItemList, @NonNull ConstraintLayout clOfferingBanner,
      @NonNull ConstraintLayout clSubItem, @NonNull View dividerHorizontalImage,
      @NonNull ImageView ibPlay, @NonNull NestedScrollWebView iframeWvCustomize,
      @NonNull ImageView ivBookmark, @NonNull ImageView ivBrandLogo,
      @NonNull ImageView ivBriefFirstImage, @NonNull ImageView ivBriefLogo,
      @NonNull ImageView ivDotFive, @NonNull ImageView ivDotFour, @NonNull ImageView ivDotOne,
      @NonNull ImageView ivDotSix, @NonNull ImageView ivDotThree, @NonNull ImageView ivDotTwo,
      @NonNull ImageView ivPhoto, @NonNull ImageView ivShare, @NonNull View lineHeader,
      @NonNull View lineIframe, @NonNull View lineItemBrief, @NonNull View lineOfferingBanner,
      @NonNull View lineOfferingHots, @NonNull View lineSubItemBottom,
      @NonNull View lineSubItemFavorite, @NonNull View lineSubItemTop,
      @NonNull LinearLayout llAction, @NonNull LinearLayout llBrief,
      @NonNull LinearLayout llBriefLogo, @NonNull LinearLayout llDots,
      @NonNull ConstraintLayout llIframeAction, @NonNull LinearLayout llItem,
      @NonNull LabelBinding llLabel, @NonNull RecyclerView rvFavorite,
      @NonNull RecyclerView rvHots, @NonNull RecyclerView rvSubItem, @NonNull TextView tvBrief,
      @NonNull TextView tvDescriptionBrief, @NonNull TextView tvFavorite,
      @NonNull TextView tvFavoriteShow, @NonNull TextView tvKategori,
      @NonNull TextView tvLihatSemua, @NonNull TextView tvLinkAction,
      @NonNull TextView tvOfferingBannerDesc, @NonNull TextView tvOfferingBannerTitle,
      @NonNull TextView tvPromo, @NonNull TextView tvPromoShow, @NonNull TextView tvSwipe,
      @NonNull TextView tvTimeTag, @NonNull TextView tvTitle, @NonNull TextView tvTitleAction,
      @NonNull TextView tvTitleBrief) {
    this.rootView = rootView;
    this.adManagerContainer = adManagerContainer;
    this.btOfferingBanner = btOfferingBanner;
    this.clContentSub = clContentSub;
    this.clFavHots = clFavHots;
    this.clFavorite = clFavorite;
    this.clHotTopics = clHotTopics;
    this.clIframe = clIframe;
    this.clImage = clImage;
    this.clItemList = clItemList;
    this.clOfferingBanner = clOfferingBanner;
    this.clSubItem = clSubItem;
    this.dividerHorizontalImage = dividerHorizontalImage;
    this.ibPlay = ibPlay;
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
    this.ivPhoto = ivPhoto;
    this.ivShare = ivShare;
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
    this.llItem = llItem;
    this.llLabel = llLabel;
    this.rvFavorite = rvFavorite;
    this.rvHots = rvHots;
    this.rvSubItem = rvSubItem;
    this.tvBrief = tvBrief;
    this.tvDescriptionBrief = tvDescriptionBrief;
    this.tvFavorite = tvFavorite;
    this.tvFavoriteShow = tvFavoriteShow;
    this.tvKategori = tvKategori;
    this.tvLihatSemua = tvLihatSemua;
    this.tvLinkAction = tvLinkAction;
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
   * Returns the root passed to bind, already cast, so callers need no cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds a view tree inflated from the home section layout, and every listed child is required.
   * Lookups run in alphabetical order of ID names, so with both tv_title and iv_photo absent the
   * exception names iv_photo.
   */
  @NonNull
  public static HomeSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // The labeled block lets each failed lookup leave with a single break. A full match returns
    // from inside the block, so the code after it runs only on a miss.
    missingId: {
      // id is set before each lookup so that after a break it still holds the ID that failed. A
      // new lookup added without its own id assignment would report the previous view's name.
      id = R.ViewIds.adManagerContainer;
      GoogleAdView adManagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adManagerContainer == null) {
        break missingId;
      }

      id = R.ViewIds.bt_offering_banner;
      AppCompatButton btOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (btOfferingBanner == null) {
        break missingId;
      }

      id = R.ViewIds.cl_content_sub;
      ConstraintLayout clContentSub = ViewBindings.findChildViewById(rootView, id);
      if (clContentSub == null) {
        break missingId;
      }

      id = R.ViewIds.cl_fav_hots;
      ConstraintLayout clFavHots = ViewBindings.findChildViewById(rootView, id);
      if (clFavHots == null) {
        break missingId;
      }

      id = R.ViewIds.cl_favorite;
      ConstraintLayout clFavorite = ViewBindings.findChildViewById(rootView, id);
      if (clFavorite == null) {
        break missingId;
      }

      id = R.ViewIds.cl_hot_topics;
      LinearLayout clHotTopics = ViewBindings.findChildViewById(rootView, id);
      if (clHotTopics == null) {
        break missingId;
      }

      id = R.ViewIds.cl_iframe;
      LinearLayout clIframe = ViewBindings.findChildViewById(rootView, id);
      if (clIframe == null) {
        break missingId;
      }

      id = R.ViewIds.cl_image;
      ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
      if (clImage == null) {
        break missingId;
      }

      id = R.ViewIds.cl_item_list;
      ConstraintLayout clItemList = ViewBindings.findChildViewById(rootView, id);
      if (clItemList == null) {
        break missingId;
      }

      id = R.ViewIds.cl_offering_banner;
      ConstraintLayout clOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (clOfferingBanner == null) {
        break missingId;
      }

      id = R.ViewIds.cl_subItem;
      ConstraintLayout clSubItem = ViewBindings.findChildViewById(rootView, id);
      if (clSubItem == null) {
        break missingId;
      }

      id = R.ViewIds.divider_horizontal_image;
      View dividerHorizontalImage = ViewBindings.findChildViewById(rootView, id);
      if (dividerHorizontalImage == null) {
        break missingId;
      }

      id = R.ViewIds.ib_play;
      ImageView ibPlay = ViewBindings.findChildViewById(rootView, id);
      if (ibPlay == null) {
        break missingId;
      }

      id = R.ViewIds.iframe_wv_customize;
      NestedScrollWebView iframeWvCustomize = ViewBindings.findChildViewById(rootView, id);
      if (iframeWvCustomize == null) {
        break missingId;
      }

      id = R.ViewIds.iv_bookmark;
      ImageView ivBookmark = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmark == null) {
        break missingId;
      }

      id = R.ViewIds.iv_brand_logo;
      ImageView ivBrandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_brief_first_image;
      ImageView ivBriefFirstImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBriefFirstImage == null) {
        break missingId;
      }

      id = R.ViewIds.iv_brief_logo;
      ImageView ivBriefLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBriefLogo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dot_five;
      ImageView ivDotFive = ViewBindings.findChildViewById(rootView, id);
      if (ivDotFive == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dot_four;
      ImageView ivDotFour = ViewBindings.findChildViewById(rootView, id);
      if (ivDotFour == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dot_one;
      ImageView ivDotOne = ViewBindings.findChildViewById(rootView, id);
      if (ivDotOne == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dot_six;
      ImageView ivDotSix = ViewBindings.findChildViewById(rootView, id);
      if (ivDotSix == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dot_three;
      ImageView ivDotThree = ViewBindings.findChildViewById(rootView, id);
      if (ivDotThree == null) {
        break missingId;
      }

      id = R.ViewIds.iv_dot_two;
      ImageView ivDotTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivDotTwo == null) {
        break missingId;
      }

      id = R.ViewIds.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.ViewIds.line_header;
      View lineHeader = ViewBindings.findChildViewById(rootView, id);
      if (lineHeader == null) {
        break missingId;
      }

      id = R.ViewIds.line_iframe;
      View lineIframe = ViewBindings.findChildViewById(rootView, id);
      if (lineIframe == null) {
        break missingId;
      }

      id = R.ViewIds.line_item_brief;
      View lineItemBrief = ViewBindings.findChildViewById(rootView, id);
      if (lineItemBrief == null) {
        break missingId;
      }

      id = R.ViewIds.line_offering_banner;
      View lineOfferingBanner = ViewBindings.findChildViewById(rootView, id);
      if (lineOfferingBanner == null) {
        break missingId;
      }

      id = R.ViewIds.line_offering_hots;
      View lineOfferingHots = ViewBindings.findChildViewById(rootView, id);
      if (lineOfferingHots == null) {
        break missingId;
      }

      id = R.ViewIds.line_subItemBottom;
      View lineSubItemBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemBottom == null) {
        break missingId;
      }

      id = R.ViewIds.line_subItemFavorite;
      View lineSubItemFavorite = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemFavorite == null) {
        break missingId;
      }

      id = R.ViewIds.line_subItemTop;
      View lineSubItemTop = ViewBindings.findChildViewById(rootView, id);
      if (lineSubItemTop == null) {
        break missingId;
      }

      id = R.ViewIds.ll_action;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.ViewIds.ll_brief;
      LinearLayout llBrief = ViewBindings.findChildViewById(rootView, id);
      if (llBrief == null) {
        break missingId;
      }

      id = R.ViewIds.ll_brief_logo;
      LinearLayout llBriefLogo = ViewBindings.findChildViewById(rootView, id);
      if (llBriefLogo == null) {
        break missingId;
      }

      id = R.ViewIds.ll_dots;
      LinearLayout llDots = ViewBindings.findChildViewById(rootView, id);
      if (llDots == null) {
        break missingId;
      }

      id = R.ViewIds.ll_iframe_action;
      ConstraintLayout llIframeAction = ViewBindings.findChildViewById(rootView, id);
      if (llIframeAction == null) {
        break missingId;
      }

      id = R.ViewIds.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      // The ll_label child is checked here and handed straight to LabelBinding.bind, so anything
      // that call raises surfaces before the rv_ and tv_ lookups run.
      id = R.ViewIds.ll_label;
      View llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }
      LabelBinding binding_llLabel = LabelBinding.bind(llLabel);

      id = R.ViewIds.rv_favorite;
      RecyclerView rvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (rvFavorite == null) {
        break missingId;
      }

      id = R.ViewIds.rv_hots;
      RecyclerView rvHots = ViewBindings.findChildViewById(rootView, id);
      if (rvHots == null) {
        break missingId;
      }

      id = R.ViewIds.rv_subItem;
      RecyclerView rvSubItem = ViewBindings.findChildViewById(rootView, id);
      if (rvSubItem == null) {
        break missingId;
      }

      id = R.ViewIds.tv_brief;
      TextView tvBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvBrief == null) {
        break missingId;
      }

      id = R.ViewIds.tv_description_brief;
      TextView tvDescriptionBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionBrief == null) {
        break missingId;
      }

      id = R.ViewIds.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.ViewIds.tv_favoriteShow;
      TextView tvFavoriteShow = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteShow == null) {
        break missingId;
      }

      id = R.ViewIds.tv_kategori;
      TextView tvKategori = ViewBindings.findChildViewById(rootView, id);
      if (tvKategori == null) {
        break missingId;
      }

      id = R.ViewIds.tv_lihat_semua;
      TextView tvLihatSemua = ViewBindings.findChildViewById(rootView, id);
      if (tvLihatSemua == null) {
        break missingId;
      }

      id = R.ViewIds.tv_link_action;
      TextView tvLinkAction = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkAction == null) {
        break missingId;
      }

      id = R.ViewIds.tv_offering_banner_desc;
      TextView tvOfferingBannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferingBannerDesc == null) {
        break missingId;
      }

      id = R.ViewIds.tv_offering_banner_title;
      TextView tvOfferingBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferingBannerTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_promo;
      TextView tvPromo = ViewBindings.findChildViewById(rootView, id);
      if (tvPromo == null) {
        break missingId;
      }

      id = R.ViewIds.tv_promoShow;
      TextView tvPromoShow = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoShow == null) {
        break missingId;
      }

      id = R.ViewIds.tv_swipe;
      TextView tvSwipe = ViewBindings.findChildViewById(rootView, id);
      if (tvSwipe == null) {
        break missingId;
      }

      id = R.ViewIds.tv_timeTag;
      TextView tvTimeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTag == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title_action;
      TextView tvTitleAction = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAction == null) {
        break missingId;
      }

      id = R.ViewIds.tv_title_brief;
      TextView tvTitleBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBrief == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A root of another class
      // therefore passes all lookups and then fails with ClassCastException instead of the
      // missing-view message.
      return new HomeSectionBinding((ConstraintLayout) rootView, adManagerContainer, btOfferingBanner,
          clContentSub, clFavHots, clFavorite, clHotTopics, clIframe, clImage, clItemList,
          clOfferingBanner, clSubItem, dividerHorizontalImage, ibPlay, iframeWvCustomize,
          ivBookmark, ivBrandLogo, ivBriefFirstImage, ivBriefLogo, ivDotFive, ivDotFour, ivDotOne,
          ivDotSix, ivDotThree, ivDotTwo, ivPhoto, ivShare, lineHeader, lineIframe, lineItemBrief,
          lineOfferingBanner, lineOfferingHots, lineSubItemBottom, lineSubItemFavorite,
          lineSubItemTop, llAction, llBrief, llBriefLogo, llDots, llIframeAction, llItem,
          binding_llLabel, rvFavorite, rvHots, rvSubItem, tvBrief, tvDescriptionBrief, tvFavorite,
          tvFavoriteShow, tvKategori, tvLihatSemua, tvLinkAction, tvOfferingBannerDesc,
          tvOfferingBannerTitle, tvPromo, tvPromoShow, tvSwipe, tvTimeTag, tvTitle, tvTitleAction,
          tvTitleBrief);
    }
    // Reached only when a break left the block. getResourceName turns the numeric ID into its full
    // resource name, so a missing tv_title is reported by that entry name rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so code that wants to
    // handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
