/*
 * Renders an article body as a RecyclerView list, where each ContentEntities item picks a row
 * layout from its type string. getItemViewType maps the type to an integer, onCreateViewHolder
 * inflates the holder for that integer, and onBindViewHolder casts the holder back by the same
 * integer and passes it the item plus adapter-wide state. That state (font sizes, slug, category,
 * click count, access flags) is set through setters. Only setItems and the setFontSize methods
 * call notifyDataSetChanged, so the other setters affect only rows bound after they run. Links
 * tapped inside text rows or link lists leave through ArticleLinkListener with a fixed referral
 * string.
 */
package app.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.setVisible
import app.paywall2.show
import app.ui.binding.CopyableSubHeadingBinding
import app.ui.binding.DetailArticleTextBinding
import app.ui.binding.DigitalAdsItemBinding
import app.ui.binding.ImageZoomBinding
import app.ui.binding.ImageZoomBinding2
import app.ui.binding.ItemDetailarticleIframeBinding
import app.ui.binding.ProgressWebBinding
import app.ui.binding.QuotesBinding
import app.ui.binding.UrlListBinding
import app.ui.binding.VideoPlayerBinding
import app.ui.binding.WebContentBinding
import app.util3.StringHelper
import app.article3.HeadingTextSizes
import app.video.PlayerManager
import app.clicks.setDebouncedClickListener
import imagegallery.ImageGalleryLauncher
import id.kompas.app.R
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities.ContentEntities
import id.kompas.app.service.model.cds.detail.AdsDigital
import ui.links.LinkClickMovementMethod
import logging.Logger
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import imagegallery.ImageGalleryLauncher.openImageGalleryFromDetail
import app.video.PlayerManager.attachPlayer
import app.article3.HeadingTextSizes.headingSize

/**
 * The lifecycle is held only to be handed to the YouTube row binder; listener receives every link
 * tap from the URL and URL-list rows.
 */
class DetailArticleAdapter2(
    private val listener: ArticleLinkListener,
    private val lifecycle: Lifecycle
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced wholesale by setItems. The same mutable list is also passed to caption and
     * infographic rows as the gallery set, so the gallery opens over every item, not just images.
     */
    private val items = mutableListOf<ContentEntities>()
    /**
     * All size fields stay 0f and typeSize stays empty until one of the setFontSize presets runs,
     * so rows bound before that receive zero sizes and an empty size key.
     */
    private var headingSize = 0f
    private var captionSize = 0f
    private var photographerNameSize = 0f
    private var creditSize = 0f
    /**
     * These three are read only by the video row's rule that decides between the cover image and
     * the player.
     */
    private var accessLeftMrw = 0
    private var subscriptionStatus = 0
    private var access = false
    /**
     * Compared with "galeri-foto" by the text and ordered-list rows; any other value lets their
     * text show.
     */
    private var slug = ""
    private var title: String = ""
    private var category = ""
    /**
     * Compared with 3 by caption and infographic rows to decide whether the zoom hint is replaced
     * by the expand icon.
     */
    private var clickCount = 0
    private var bodySize = 0f
    private var typeSize = ""

    /**
     * Like the other plain setters below, this stores the value without notifying the adapter, so
     * rows that are already bound keep the old value until they are rebound.
     */
    fun setAccess(access: Boolean) {
        this.access = access
    }

    fun setAccessLeftMrw(data: Int) {
        accessLeftMrw = data
    }

    fun setSubscriptionStatus(data: Int) {
        subscriptionStatus = data
    }

    fun setCategory(category: String) {
        this.category = category
    }

    fun setClickCount(count: Int) {
        this.clickCount = count
    }

    /**
     * Clears and refills the backing list, then redraws every row with no diffing, so WebView rows
     * reload their content.
     */
    fun setItems(list: List<ContentEntities>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setSlug(slug: String) {
        this.slug = slug
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Plain paragraph row; also the layout reused by OrderedListViewHolder.
     */
    private inner class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DetailArticleTextBinding.bind(itemView)
        /**
         * The body is trimmed before testing, so a body of only spaces counts as empty. The row is
         * enabled only when the slug is not "galeri-foto" and the trimmed body has text. Text and
         * size are written only when enabled, and the result is handed to setVisible on the whole
         * row.
         */
        fun bindText(content: ContentEntities?, size: Float, slug: String) {
            Logger.tree.log("TextTypeViewHolder: ${content?.type}")
            val contentTxt = content?.body?.trim() ?: ""
            val enableText = if (slug != "galeri-foto") {
                contentTxt.isNotEmpty()
            } else false
            if (enableText) {
                binding.text.text = StringHelper.fromHtml(contentTxt)
                binding.text.textSize = size
            }
            itemView.setVisible(enableText)
        }
    }

    private inner class OrderedListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DetailArticleTextBinding.bind(itemView)
        /**
         * Builds a 1-based numbered list from metaBody.list. For example ["a", "b"] becomes "1.
         * a\n2. b". A null list yields an empty string. When the slug is "galeri-foto", neither
         * text nor size is written, so a recycled view keeps its previous content.
         */
        fun bindOrderedList(content: ContentEntities?, size: Float, slug: String) {
            val contentTxt = buildString {
                content?.metaBody?.list?.forEachIndexed { index, item ->
                    if (index == (content?.metaBody?.list?.size ?: 0).minus(1)) {
                        append("${index + 1}. ${item}")
                    } else {
                        append("${index + 1}. ${item}\n")
                    }
                }
            }
            if (slug != "galeri-foto") {
                binding.text.textSize = size
                binding.text.text = contentTxt
            }
        }
    }

    private inner class QuotesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = QuotesBinding.bind(itemView)
        /**
         * Quotes strip HTML to plain text and use the heading size rather than the body size.
         */
        fun bindQuotes(content: ContentEntities?, size: Float) {
            binding.quotesText.text = StringHelper.htmlToPlainText(content?.body)
            binding.quotesText.textSize = size
        }
    }

    private inner class VideosViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = VideoPlayerBinding.bind(itemView)
        /**
         * Caption and credit are always filled. The branch below then either shows a cover image
         * over the player area or loads covers and attaches the player from metaBody.src, using
         * the adapter's title.
         */
        fun bindVideos(
            content: ContentEntities?,
            access: Boolean,
            sizeCaption: Float,
            sizeCredit: Float,
            accessLeftMrw: Int,
            subscriptionStatus: Int
        ) {
            binding.run {
                tvCredit.text = content?.metaBody?.credit
                tvCredit.textSize = sizeCredit
                tvCaption.text = content?.metaBody?.caption
                tvCaption.textSize = sizeCaption
                // Without access only the cover is shown instead of the player
                val rules = (!access && (subscriptionStatus != 0 || accessLeftMrw >= 3))
                if (rules) {
                    ivThumbnailVideo.show()
                    // The placeholder is set before loading, so a recycled row never shows a
                    // previous video's cover, and it stays visible when cover is null.
                    ivThumbnailVideo.setImageResource(R.drawable.ic_placeholder_articles)
                    val url = content?.metaBody?.cover
                    if (url != null) {
                        ImageLoader.loadImageWithOptions(
                            itemView.context,
                            url,
                            ivThumbnailVideo,
                            "CENTER_CROP",
                            R.drawable.ic_placeholder_articles
                        )
                    }
                } else {
                    // In the player branch the gating thumbnail is made invisible. The same cover
                    // URL is loaded into both ivThumbnail and ivIdle.
                    ivThumbnailVideo.invisible()
                    content?.metaBody?.let {
                        val coverUrl = it.cover
                        coverUrl?.let { url ->
                            ImageLoader.loadImageWithOptions(
                                itemView.context,
                                url,
                                ivThumbnail,
                                "CENTER_CROP",
                                R.drawable.ic_placeholder_articles
                            )
                            ImageLoader.loadImageWithOptions(
                                itemView.context,
                                url,
                                ivIdle,
                                "CENTER_CROP",
                                R.drawable.ic_placeholder_articles
                            )
                        }
                        // The player is attached only when a source URL exists; with no src the
                        // row shows covers but no player.
                        it.src?.let { src ->
                            playerView.attachPlayer(
                                src,
                                title,
                                binding
                            )
                        }
                    }
                }
            }
        }
    }

    private inner class CaptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ImageZoomBinding.bind(itemView)
        /**
         * Loads the large image size. Tapping opens the gallery from the detail screen with that
         * URL, the whole item list and the category; with no URL the tap does nothing.
         */
        fun bindCaption(
            content: ContentEntities?,
            size: Float,
            sizePhotographerName: Float,
            data: MutableList<ContentEntities>,
            category: String,
            clickCount: Int
        ) {
            val url = content?.metaBody?.sizes?.getLargeUrl()
            url?.let {
                ImageLoader.loadImageWithOptions(
                    itemView.context, it, binding.ivThumbnail
                )
            }
            binding.ivThumbnail.setDebouncedClickListener {
                url?.let {
                    itemView.context.openImageGalleryFromDetail(
                        it,
                        data,
                        category
                    )
                }
            }

            // bindingAdapterPosition is the position this holder is being bound at, and it drives
            // the zoom-hint choice below.
            Logger.tree.log("Detail article image caption: position -> $bindingAdapterPosition, url -> $url")

            val caption = content?.metaBody?.caption
            binding.tvCaption.text = StringHelper.fromHtml(caption)
            binding.tvCaption.textSize = size
            binding.tvPhotographerName.textSize = sizePhotographerName

            // Uppercased before testing. An empty name hides the label. A non-empty name shows it.
            // A null name leaves visibility as the recycled view had it and sets the text to null.
            val photographerName = content?.metaBody?.photographerName?.uppercase()
            if (photographerName != null && photographerName.isEmpty()) binding.tvPhotographerName.hide() else {
                if (photographerName != null) binding.tvPhotographerName.show()
                binding.tvPhotographerName.text = photographerName
            }
            // Only the row at adapter position 0 shows the zoom hint, and only while clickCount is
            // below 3; from 3 on, or at any other position, the expand icon shows instead.
            if (bindingAdapterPosition == 0) {
                binding.llIconExpand.hide()
                binding.llImageZoom.show()
                binding.tvZoomTxt.show()
                binding.tvZoomTxt.text = "Perbesar Foto"
                if (clickCount >= 3) {
                    binding.llImageZoom.hide()
                    binding.llIconExpand.show()
                }
            } else {
                binding.tvZoomTxt.hide()
                binding.llImageZoom.hide()
                binding.llIconExpand.show()
            }
        }
    }

    private inner class InstagramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ItemDetailarticleIframeBinding.bind(itemView)
        /**
         * JavaScript is enabled because the embed markup relies on the Instagram embed script to
         * turn the blockquote into a post. The item body is inserted unescaped as both the
         * permalink and the fallback link.
         */
        fun bindInstagram(content: ContentEntities?) {
            binding.webView.settings?.javaScriptEnabled = true
            val frameVideo = """
                   <html>
                        <body>
                            <blockquote class="instagram-media" data-instgrm-permalink="${content?.body}" data-instgrm-version="12" 
                                style=
                                "
                                    border:0;
                                    border-radius:3px;
                                    box-shadow:0 0 1px 0 rgba(0,0,0,0.5),0 1px 10px 0 rgba(0,0,0,0.15);
                                    padding:0;
                                    width:99.375%;
                                    width:-webkit-calc(100% - 2px);
                                    width:calc(100% - 2px);
                                "
                            >
                                <div>
                                    <a href="${content?.body}" target="_blank">
                                        Loading...
                                    </a>
                                </div>
                            </blockquote>
                            <script async src="https://www.instagram.com/embed.js"></script>
                        </body>
                   </html>
                """
            // The Instagram base URL makes the page load under that origin rather than with a null
            // base.
            binding.webView.loadDataWithBaseURL(
                "https://www.instagram.com/",
                frameVideo,
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    private inner class FacebookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Uses no item data: every Facebook row loads the same iframe_facebook string resource,
         * formatted with the URL-encoded placeholder_facebook_detail_url resource, under the
         * facebook_base_url origin.
         */
        fun loadFacebookEmbed() {
            val binding = ItemDetailarticleIframeBinding.bind(itemView)
            binding.webView.loadDataWithBaseURL(
                itemView.context.getString(R.string.facebook_base_url),
                itemView.context.getString(
                    R.string.iframe_facebook,
                    URLEncoder.encode(
                        itemView.context.getString(R.string.placeholder_facebook_detail_url),
                        Charset.forName("UTF-8").toString()
                    )
                ),
                "text/html",
                "UTF-8",
                null
            )
        }
    }

    private inner class InfographicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ImageZoomBinding2.bind(itemView)
        /**
         * Mirrors the caption row's image and gallery tap without caption text. Here the zoom hint
         * appears only at adapter position 2. tvZoomTxt gets its text but its visibility is never
         * changed.
         */
        fun bindInfographic(
            content: ContentEntities?,
            data: MutableList<ContentEntities>,
            category: String,
            clickCount: Int
        ) {
            // The placeholder argument is passed by name, so the other optional loader options
            // keep their defaults.
            val url = content?.metaBody?.sizes?.getLargeUrl()
            url?.let {
                ImageLoader.loadImageWithOptions(
                    itemView.context,
                    it,
                    binding.ivThumbnail,
                    placeholder = R.drawable.ic_placeholder_articles
                )
            }
            binding.ivThumbnail.setDebouncedClickListener {
                url?.let {
                    itemView.context.openImageGalleryFromDetail(it, data, category)
                }
            }
            if (bindingAdapterPosition == 2) {
                binding.llIconExpand.hide()
                binding.llImageZoom.show()
                binding.tvZoomTxt.text = "Perbesar Foto"
                if (clickCount >= 3) {
                    binding.llImageZoom.hide()
                    binding.llIconExpand.show()
                }
            } else {
                binding.llImageZoom.hide()
                binding.llIconExpand.show()
            }
        }
    }

    private inner class UnknownViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Types that getItemViewType does not know map to 9999 and land on this empty row, so no
         * text or size is applied.
         */
        fun bindNone() {
        }
    }

    private inner class RawViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = WebContentBinding.bind(itemView)
        /**
         * Prepends a style head to the raw HTML: Lora font from app resources, body font size as
         * size in px, line height 1.8, and list items coloured with the app's black_main colour.
         * If the body is null, the WebView is not reloaded and keeps whatever the recycled view
         * last showed.
         */
        fun bindRaw(content: ContentEntities?, size: Float) {
            val headTag = """
                        <head>
                        <style type="text/css">
                            @font-face {
                                font-family: "lora", sans-serif;
                                src: url("file:///android_res/font/lora_regular.ttf")
                            }
                            body {
                                font-family: lora;
                                font-size: ${size}px;
                                line-height: 1.8;
                                font-weight: lighter;
                            }
                        li {margin-bottom : 4px; color:${"#%06X".format(0xFFFFFF and ContextCompat.getColor(itemView.context, R.color.black_main))}}</style>
                    """.trimIndent()
            content?.body?.let {
                binding.wvContent.loadDataWithBaseURL(
                    null,
                    headTag + it,
                    "text/html",
                    "utf-8",
                    null
                )
            }
        }
    }

    private inner class UrlViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Renders the HTML body with clickable links. LinkClickMovementMethod sends each tapped
         * URL to the listener with the referral "Tautan di Detail" instead of the default link
         * handling.
         */
        fun bindUrl(content: ContentEntities?, size: Float) {
            val binding = UrlListBinding.bind(itemView)
            binding.urlText.text = StringHelper.fromHtml(content?.body)
            binding.urlText.textSize = size
            // Gravity and text alignment are both forced to start, so recycled views or layout
            // defaults cannot centre the link text.
            binding.urlText.gravity = Gravity.START
            binding.urlText.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            binding.urlText.movementMethod = LinkClickMovementMethod {
                listener.onLinkClick(it, "Tautan di Detail")
            }
        }
    }

    private inner class UrlListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A new UrlListAdapter is created on every bind, so the clear() call runs on an empty
         * adapter. The list is shown only when metaBody.list is non-null; a null list leaves the
         * recycled visibility unchanged.
         */
        fun bindUrlList(content: ContentEntities?, size: Float) {
            val binding = UrlListBinding.bind(itemView)
            val listAdapter = UrlListAdapter(UrlListLinkListener())
            listAdapter.clear()
            listAdapter.textSize = size
            val listText = content?.metaBody?.list
            listText?.let {
                binding.urlList.show()
                listAdapter.addUrls(listText)
            }
            binding.urlList.apply {
                adapter = listAdapter
                layoutManager =
                    LinearLayoutManager(itemView.context)
            }
        }

        /**
         * Forwards child-list taps to the outer listener with the same referral string as single
         * links.
         */
        inner class UrlListLinkListener : UrlListAdapter.OnUrlClickListener {
            override fun onUrlClick(url: String) {
                listener.onLinkClick(url, "Tautan di Detail")
            }
        }
    }

    private inner class YoutubeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindYoutube(content: ContentEntities?, lifecycle: Lifecycle) {
            val binding = ProgressWebBinding.bind(itemView)
            val url = content?.body
            // The video id sits between the watch prefix and the time parameter
            val slugAfter = URLDecoder.decode(
                url?.let { StringHelper.htmlToPlainText(it) } ?: "",
                Charset.forName("UTF-8").toString()
            )
                .substringAfter("https://www.youtube.com/watch?v=")
                .substringBefore("&t")
            val header: MutableMap<String, String> = mutableMapOf()
            header["Referer"] = "https://${itemView.context.packageName}"
            // The progress bar and overlay cover the WebView until the client's onPageFinished
            // hides them. The client is replaced on every bind, so each load clears its own
            // overlay.
            binding.progressBar.show()
            binding.bgOverlay.show()
            binding.webView.settings?.javaScriptEnabled = true
            binding.webView.webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    binding.progressBar.hide()
                    binding.bgOverlay.hide()
                }
            }
            binding.webView.loadUrl("https://www.youtube.com/embed/$slugAfter", header)
        }
    }

    private inner class AdsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DigitalAdsItemBinding.bind(itemView)
        /**
         * Delegates all ad rendering to the custom adView with the item's ads, which may be null.
         */
        fun bindAds(ads: AdsDigital?) {
            binding.adView.bindAds(ads)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Each number here must match the one getItemViewType returns and the cast in
     * onBindViewHolder. Several layouts are shared: text for 0 and 12, iframe for 4 and 5, and url
     * for 3 and 10.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                TextViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_text,
                        parent,
                        false
                    )
                )
            }
            1 -> {
                CaptionViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_caption,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                QuotesViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_quotes,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                UrlViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_url,
                        parent,
                        false
                    )
                )
            }
            4 -> {
                InstagramViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_iframe,
                        parent,
                        false
                    )
                )
            }
            5 -> {
                FacebookViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_iframe,
                        parent,
                        false
                    )
                )
            }
            6 -> {
                InfographicViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_infografik,
                        parent,
                        false
                    )
                )
            }
            7 -> {
                RawViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_raw,
                        parent,
                        false
                    )
                )
            }
            8 -> {
                VideosViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_videos,
                        parent,
                        false
                    )
                )
            }
            9 -> {
                YoutubeViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detail_article_youtube,
                        parent,
                        false
                    )
                )
            }
            10 -> {
                UrlListViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_url,
                        parent,
                        false
                    )
                )
            }
            11 -> {
                SubHeadingViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_sub_heading,
                        parent,
                        false
                    )
                )
            }
            12 -> {
                OrderedListViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_text,
                        parent,
                        false
                    )
                )
            }
            13 -> {
                AdsViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_digital_ads,
                        parent,
                        false
                    )
                )
            }
            else -> {
                UnknownViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_detailarticle_unknown,
                        parent,
                        false
                    )
                )
            }
        }
    }

    /**
     * The view type is recomputed from the same item, so each cast matches the holder that
     * onCreateViewHolder built for that type. Size fields are picked per row: quotes use
     * headingSize, and captions use captionSize.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            0 -> {
                (holder as TextViewHolder).bindText(
                    content = item,
                    size = bodySize,
                    slug = slug
                )
            }
            1 -> {
                (holder as CaptionViewHolder).bindCaption(
                    content = item,
                    size = captionSize,
                    sizePhotographerName = photographerNameSize,
                    items,
                    category,
                    clickCount
                )
            }
            2 -> {
                (holder as QuotesViewHolder).bindQuotes(
                    content = item,
                    size = headingSize
                )
            }
            3 -> (holder as UrlViewHolder).bindUrl(content = item, size = bodySize)
            4 -> (holder as InstagramViewHolder).bindInstagram(content = item)
            5 -> (holder as FacebookViewHolder).loadFacebookEmbed()
            6 -> (holder as InfographicViewHolder).bindInfographic(
                content = item,
                items,
                category,
                clickCount
            )
            7 -> (holder as RawViewHolder).bindRaw(
                content = item,
                size = bodySize
            )
            8 -> {
                (holder as VideosViewHolder).bindVideos(
                    content = item,
                    access = access,
                    sizeCaption = captionSize,
                    sizeCredit = creditSize,
                    accessLeftMrw = accessLeftMrw,
                    subscriptionStatus = subscriptionStatus
                )
            }
            9 -> (holder as YoutubeViewHolder).bindYoutube(
                content = item,
                lifecycle = lifecycle
            )
            10 -> (holder as UrlListViewHolder).bindUrlList(
                item,
                bodySize
            )
            11 -> (holder as SubHeadingViewHolder).bindSubHeading(
                content = item,
                typeSize = typeSize
            )
            12 -> (holder as OrderedListViewHolder).bindOrderedList(
                content = item,
                size = bodySize,
                slug = slug
            )
            // Ads rows read the item's ads field directly instead of passing the whole item.
            13 -> (holder as AdsViewHolder).bindAds(item?.ads)
            else -> (holder as UnknownViewHolder).bindNone()
        }
    }

    /**
     * Logs on every call. Every heading-n and hn alias collapses to 11 so they share one holder. A
     * null item or an unlisted type returns 9999, which falls to the unknown row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        Logger.tree.log("getItemViewType: ${item?.type} | $position | ${item?.body} | ${item?.body?.length}")
        return when (item?.type) {
            "text" -> 0
            "caption" -> 1
            "blockquote" -> 2
            "url" -> 3
            "instagram" -> 4
            "facebook" -> 5
            "image" -> 6
            "raw" -> 7
            "kompas-video" -> 8
            "youtube" -> 9
            "ul" -> 10
            "heading-1" -> 11
            "heading-2" -> 11
            "heading-3" -> 11
            "heading-4" -> 11
            "heading-5" -> 11
            "h1" -> 11
            "h2" -> 11
            "h3" -> 11
            "h4" -> 11
            "h5" -> 11
            "h6" -> 11
            "ol" -> 12
            "ads" -> 13
            else -> 9999
        }
    }

    /**
     * The referral string identifies where in the detail screen the link was tapped.
     */
    interface ArticleLinkListener {
        fun onLinkClick(url: String, referral: String)
    }

    private inner class SubHeadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = CopyableSubHeadingBinding.bind(itemView)
        /**
         * The type and the current typeSize go through the headingSize extension, which returns a
         * font size and a line-spacing extra.
         */
        fun bindSubHeading(content: ContentEntities?, typeSize: String) {
            val headingSize = (content?.type ?: "").headingSize(typeSize)
            val metaText = content?.metaBody?.text?.trim()
            // A missing meta text leaves the heading empty; an empty or "-" one falls back to the body
            val subHeadingText = if (metaText == null) {
                ""
            } else if (metaText.isEmpty() || metaText == "-") {
                content?.body ?: ""
            } else {
                metaText
            }
            Logger.tree.log("SubHeadingTypeViewHolder: ${content?.type} | $subHeadingText")
            // Visibility is set on every bind, but text and size are written only when there is
            // text, so hidden rows keep stale content.
            binding.root.setVisible(subHeadingText.isNotEmpty())
            if (subHeadingText.isNotEmpty()) {
                binding.subHeadingText.text = StringHelper.fromHtml(subHeadingText)
                binding.subHeadingText.textSize = headingSize.sizeFont
                binding.subHeadingText.setLineSpacing(headingSize.spacingExtra, 1f)
            }
        }
    }

    companion object

    /**
     * Each preset sets every size field and the heading size key together, then redraws all rows.
     * Small uses body 14, heading 18, and 12 for caption, photographer name and credit.
     */
    fun setFontSizeSmall() {
        bodySize = 14f
        headingSize = 18f
        captionSize = 12f
        photographerNameSize = 12f
        creditSize = 12f
        typeSize = "small"
        notifyDataSetChanged()
    }

    /**
     * Medium raises each size by 2 over small: body 16, heading 20, and 14 for the smaller labels.
     */
    fun setFontSizeMedium() {
        bodySize = 16f
        headingSize = 20f
        captionSize = 14f
        photographerNameSize = 14f
        creditSize = 14f
        typeSize = "medium"
        notifyDataSetChanged()
    }

    /**
     * Large grows body, heading and caption, but photographer name and credit stay at the medium
     * value of 14.
     */
    fun setFontSizeLarge() {
        bodySize = 20f
        headingSize = 24f
        captionSize = 18f
        photographerNameSize = 14f
        creditSize = 14f
        typeSize = "large"
        notifyDataSetChanged()
    }

    /**
     * Extra large grows body to 24, heading to 28 and caption to 20, while photographer name and
     * credit still stay at 14.
     */
    fun setFontSizeXLarge() {
        bodySize = 24f
        headingSize = 28f
        captionSize = 20f
        photographerNameSize = 14f
        creditSize = 14f
        typeSize = "xlarge"
        notifyDataSetChanged()
    }
}
