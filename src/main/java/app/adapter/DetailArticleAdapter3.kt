package app.adapter

import adapteritem.InfoItem
import adapteritem.SectionHeader
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.viewholder.AdsViewHolder
import app.article.viewholder.DetailArticleViewHolder
import app.article.viewholder.ImageGalleryViewHolder
import app.article.viewholder.LinkTextViewHolder
import app.article.viewholder.MediaCaptionViewHolder
import app.article.viewholder.PhotoViewHolder
import app.epaper4.EpaperArticleResult
import app.photogallery.PhotoGalleryView
import app.ui.binding.DetailArticleTextBinding
import id.kompas.app.R
import app.detail.DetailArticlePaywall
import app.detail.DetailHeader
import app.route.RelatedArticleRoute
import app.route.RelatedEpaperArticleRoute
import id.kompas.app.refactor.domain.entities.detail.ArticleTagList
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import paywall2.PaywallContent
import reader.FontSizeAdjuster
import relatedarticle.RelatedArticle
import tag.TagSection
import ui.comment.ItemComment

/**
 * The rows of an ICM article detail page as ArticleDetailHelper hands them over: header, body
 * blocks, sponsor or ePaper rows, credits and tags. While the paywall is locked only the header and
 * the paywall row show (a free article shows whole); a row tap and the tag, route and related taps go to [onItemClickCallback].
 */
class DetailArticleAdapter3 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickCallback {
        fun onRetry()
        fun onRouteClick(route: RelatedEpaperArticleRoute)
        fun onRouteOpen(route: RelatedArticleRoute)
    }

    lateinit var onItemClickCallback: OnItemClickCallback

    private val items = mutableListOf<Any>()
    private var article: DetailArticleEntities? = null
    private var paywall: DetailArticlePaywall? = null
    private var isPaywallLocked = false
    private var isPaywallHidden = false
    private var subscriptionStatus = 0
    private var isSearchMode = false

    fun setPaywallLocked(value: Boolean) {
        isPaywallLocked = value
    }

    fun setPaywallHidden(value: Boolean) {
        isPaywallHidden = value
    }

    /** The reader's status; the second flag is the compact layout, unused by the text rows. */
    fun setLayoutType(status: Int, compact: Boolean) {
        subscriptionStatus = status
    }

    fun setArticle(data: DetailArticleEntities) {
        article = data
    }

    fun setPaywall(data: DetailArticlePaywall) {
        paywall = data
    }

    fun setItems(list: List<Any>, searchMode: Boolean) {
        isSearchMode = searchMode
        items.clear()
        // Without access the header stays and the paywall row takes the body's place, unless the
        // article is free or the paywall is hidden or locked open for this reader.
        val paywallRow = paywall
        if (paywallRow != null && !paywallRow.access && article?.isFreemium != true && !isPaywallHidden && !isPaywallLocked) {
            items.addAll(list.take(1))
            items.add(paywallRow)
        } else {
            items.addAll(list)
        }
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    /**
     * The tags row is a list of its own, a tap per tag (TagAdapter); the body's photo, infographic,
     * gallery, video, ad and link blocks go to the article's own view holders; every other row is text.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            item is ArticleTagList -> 1
            item !is DetailArticleEntities.ContentEntities -> 0
            !item.metaBody?.listImage.isNullOrEmpty() -> 4
            else -> when (item.type) {
                "caption" -> 2
                "image" -> 3
                "kompas-video" -> 5
                "ads" -> 6
                "url" -> 7
                else -> 0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> {
                val list = RecyclerView(parent.context)
                list.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                list.layoutManager = LinearLayoutManager(parent.context)
                object : RecyclerView.ViewHolder(list) {}
            }
            2 -> PhotoViewHolder(inflater.inflate(R.layout.item_detailarticle_caption, parent, false))
            3 -> DetailArticleViewHolder(inflater.inflate(R.layout.item_detailarticle_infografik, parent, false))
            4 -> ImageGalleryViewHolder(PhotoGalleryView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
            5 -> MediaCaptionViewHolder(inflater.inflate(R.layout.item_detailarticle_videos, parent, false), article?.title.orEmpty())
            6 -> AdsViewHolder(inflater.inflate(R.layout.item_digital_ads, parent, false))
            7 -> LinkTextViewHolder(DetailArticleTextBinding.inflate(inflater, parent, false))
            else -> DetailRowViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is ArticleTagList) {
            (holder.itemView as RecyclerView).adapter = TagAdapter(TagClickCallback(this), item.isIcmType).apply { addPostTags(item.post_tag.orEmpty()) }
            return
        }
        if (item is DetailArticleEntities.ContentEntities && holder !is DetailRowViewHolder) {
            bindBlock(holder, item)
            return
        }
        (holder as DetailRowViewHolder).bind(item, subscriptionStatus == 2)
        if (bodyTextSize > 0f && item !is DetailHeader) {
            (holder.itemView as? TextView)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, bodyTextSize)
        }
        holder.itemView.setOnClickListener { onRowClick(item, holder.itemView.height) }
        if (item is DetailArticlePaywall && !item.access) paywallShownListener?.onPaywallShown()
    }

    /** A body block drawn by its own view holder, at the reader's text size; a photo tap opens the gallery of the body's images. */
    private fun bindBlock(holder: RecyclerView.ViewHolder, item: DetailArticleEntities.ContentEntities) {
        val textSize = TextSize().apply { if (bodyTextSize > 0f) textContent = bodyTextSize }
        val contents = items.filterIsInstance<DetailArticleEntities.ContentEntities>()
        val category = article?.categories?.firstOrNull()?.name.orEmpty()
        when (holder) {
            is PhotoViewHolder -> holder.bindPhoto(item, textSize.textCaption, textSize.textPhotographer, contents, category, 0)
            is DetailArticleViewHolder -> holder.bind(item, contents, category, textSize, 0)
            is ImageGalleryViewHolder -> holder.bind(item, textSize, category)
            is MediaCaptionViewHolder -> holder.bind32(item, subscriptionStatus == 2, textSize, 0, subscriptionStatus)
            is AdsViewHolder -> holder.bindAds(item.ads)
            is LinkTextViewHolder -> holder.bindLinkText(item, textSize.textContent, article?.name.orEmpty()) { url, referral ->
                contentClickListener?.onExternalLinkClick(url, referral)
            }
        }
    }

    override fun getItemCount() = items.size

    /** The taps on the rows of an ICM article, as its detail screen handles them. */
    interface OnContentClickListener {
        fun onItemClick(data: Any, type: Int)
        fun onNavigateAway()
        fun onAiTranslationClick()
        fun onEpaperClick(route: RelatedEpaperArticleRoute)
        fun onExternalLinkClick(url: String, referral: String)
        fun onRelatedArticleClick(route: RelatedArticleRoute)
        fun onOpenInBrowser(url: String, title: String)
        fun onInfoExpanded(data: InfoItem, infoHeight: Int)
        fun onShowMessage(message: String, error: Boolean)
        fun onPostClick(permalink: String, title: String, postName: String)
    }

    interface OnPaywallShownListener {
        fun onPaywallShown()
    }

    interface OnPaywallActionListener {
        fun onAutoLogin(purchaseToken: String, name: String)
        fun onAction(type: Int, sku: String, price: String, title: String, isFromAutoLogin: Boolean)
        fun getLifecycle(): ViewModelStoreOwner
    }

    private var contentClickListener: OnContentClickListener? = null
    private var paywallShownListener: OnPaywallShownListener? = null
    private var paywallActionListener: OnPaywallActionListener? = null
    private var isLoggedIn = false
    private var paywallContent: PaywallContent? = null
    private var bodyTextSize = 0f

    /** The reader's text size for every row below the header, from the font size dialog. */
    @Suppress("NotifyDataSetChanged")
    fun setFontSize(fontSize: FontSizeAdjuster.FontSize, value: Float) {
        bodyTextSize = value
        notifyDataSetChanged()
    }

    fun setOnContentClickListener(listener: OnContentClickListener) {
        contentClickListener = listener
        // The tag, route and related taps of the inner lists reach the same screen: a tag tap leaves the
        // article (TagAdapter then opens the tag's page), a route opens the e-paper, a related one the article.
        onItemClickCallback = object : OnItemClickCallback {
            override fun onRetry() = listener.onNavigateAway()
            override fun onRouteClick(route: RelatedEpaperArticleRoute) = listener.onEpaperClick(route)
            override fun onRouteOpen(route: RelatedArticleRoute) = listener.onRelatedArticleClick(route)
        }
    }

    fun setOnPaywallShownListener(listener: OnPaywallShownListener) {
        paywallShownListener = listener
    }

    fun setOnPaywallActionListener(listener: OnPaywallActionListener) {
        paywallActionListener = listener
    }

    fun setLoggedIn(value: Boolean) {
        isLoggedIn = value
    }

    /** The packages the paywall row offers; shown once the reader reaches it. */
    fun setPaywall(content: PaywallContent) {
        paywallContent = content
    }

    fun setComments(section: ItemComment) = append(section)

    fun addHeader(header: SectionHeader) = append(header)

    /** Adds the related articles under the header added before them; [visible] false adds none. */
    fun setRelatedArticles(visible: Boolean, list: List<RelatedArticle>) {
        if (visible) list.forEach { append(it) }
    }

    /** Adds the other articles of the e-paper page [page] the article was printed on. */
    fun setEpaperPages(pages: List<EpaperArticleResult>, page: String) {
        pages.filter { it.page.toString() == page || page.isEmpty() }.forEach { append(it) }
    }

    fun setTags(section: TagSection) {
        if (section.isVisible) append(section)
    }

    /** The row of the body block whose heading id is [tag]; -1 when the body has none. */
    fun indexOfTag(tag: String): Int =
        items.indexOfFirst { it is DetailArticleEntities.ContentEntities && it.titleId == tag }

    private fun append(item: Any) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    private fun onRowClick(item: Any, height: Int) {
        val listener = contentClickListener ?: return
        when (item) {
            // 306 is the comment section's type, which opens the comment list.
            is ItemComment -> listener.onItemClick(item, 306)
            is RelatedArticle -> listener.onRelatedArticleClick(
                RelatedArticleRoute(
                    item.articleType.orEmpty(), item.title.orEmpty(), item.postName.orEmpty(),
                    item.categoryName.orEmpty(), item.permalink
                )
            )
            is EpaperArticleResult -> listener.onEpaperClick(
                RelatedEpaperArticleRoute(item.title, item.postName, permalink = item.permalink, page = item.page)
            )
            is TagSection -> item.tagLink?.let { listener.onPostClick(it, item.title.orEmpty(), item.tagName.orEmpty()) }
            // 10 opens the paywall landing with the cheapest package on offer.
            is DetailArticlePaywall -> if (!item.access) {
                val product = paywallContent?.cheapestProduct
                listener.onNavigateAway()
                paywallActionListener?.onAction(
                    10, product?.sku.orEmpty(), product?.formatterPrice?.firstOrNull().orEmpty(),
                    product?.title.orEmpty(), false
                )
            }
            is DetailArticleEntities.ContentEntities -> if (item.type == "info") listener.onInfoExpanded(InfoItem(item), height)
        }
    }
}
