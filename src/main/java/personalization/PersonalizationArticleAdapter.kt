/*
 * Drives a RecyclerView list that mixes articles, a success banner, DigitalItem offering banners
 * and digital ads. Each item gets one of five view type codes (0, 1, 2, 3, 5), chosen from its
 * class and, for articles, from whether the category resolves to video. Articles arrive in pages
 * through addArticles, which runs them through the ads inserter before appending them to items,
 * while a separate articles list keeps only the raw articles. The listeners handed to view holders
 * must be set before holders are created. Bookmark changes reach the rows through a registry
 * listener that is live between startBookmarkListening and stopBookmarkListening.
 */
package personalization

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsInserter.insertAdsIntoList
import article.viewholder.AdViewHolder
import article.viewholder.ArticleClickListener
import article.viewholder.BannerSubscriptionListener
import article.viewholder.BannerViewHolder
import article.viewholder.DefaultArticleViewHolder
import article.viewholder.PersonalizedArticleViewHolder
import app.ui.binding.ArticleListItemBinding
import app.ui.binding.DigitalAdsItemBinding
import app.ui.binding.OfferingBannerBinding
import app.ui.binding.DefaultArticleBinding
import bookmark.BookmarkRegistry
import id.kompas.app.R
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.cds.detail.AdsDigital
import model.SuccessBanner
import offering.DigitalItem
import personalization2.PersonalizationClickListener
import personalization2.PersonalizationViewHolder
import app.util3.ArticleCategoryHelper

/**
 * isBookmarkListening supplies the answer the registry listener gives from isListening, so the
 * owner can pause bookmark updates without unregistering.
 */
class PersonalizationArticleAdapter(
    val isBookmarkListening: (() -> Boolean)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    private var visible = false
    private var totalCount = 0
    private var category = ""
    private var title = ""
    private var source = ""
    private var status = 0
    private var enabled = false
    /**
     * Every displayed row in order, so adapter positions index straight into this list; entries
     * are Result, SuccessBanner, DigitalItem or AdsDigital.
     */
    private var items = mutableListOf<Any>()

    private var loading = false
    private var referral = ""
    private var section = ""
    private var extraData = ""
    private var payload = ""

    private val bookmarkListener = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening(): Boolean {
            return isBookmarkListening.invoke()
        }

        override fun onBookmarkChanged(articleId: String, isBookmark: Boolean) {
            updateBookmark(articleId, isBookmark)
        }

        override fun onBookmarksCleared() {
            clearBookmarks()
        }
    }

    /**
     * Finds the first Result whose name equals articleId and rebinds only that row, and only when
     * the stored flag actually differs, so repeated events for the same state cause no redraw.
     */
    private fun updateBookmark(articleId: String, isBookmark: Boolean) {
        val articleIndex = items.indexOfFirst { it is Result && it.name == articleId }

        if (articleIndex >= 0) {
            val article = items[articleIndex] as Result

            if (article.isBookmarked != isBookmark) {
                article.isBookmarked = isBookmark
                notifyItemChanged(articleIndex)
            }
        }
    }

    private fun clearBookmarks() {
        // Iterates over a copy and notifies each bookmarked row by its own index, so a list with
        // three bookmarked articles gets three single-item change notifications.
        items.toList().forEachIndexed { index, item ->
            if (item is Result && item.isBookmarked) {
                item.isBookmarked = false
                notifyItemChanged(index)
            }
        }
    }

    fun setTitle(title: String) {
        this.title = title
        notifyDataSetChanged()
    }

    /**
     * Unlike setTitle and setStatus, this and the other plain setters below only store the value
     * and trigger no redraw.
     */
    fun setSource(source: String) {
        this.source = source
    }

    fun setPayload(payload: String) {
        this.payload = payload
    }

    /**
     * The status is read when offering banners are bound and when later pages go through the ads
     * inserter, so it should be set before addArticles for it to reach that page.
     */
    fun setStatus(status: Int) {
        this.status = status
        notifyDataSetChanged()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * Pair every call with stopBookmarkListening so the registry stops calling into this adapter.
     */
    fun startBookmarkListening() {
        BookmarkRegistry.register(bookmarkListener)
    }

    fun stopBookmarkListening() {
        BookmarkRegistry.unregister(bookmarkListener)
    }

    /**
     * itemIndex is the old row count, so with 12 rows and a page that comes back from the inserter
     * as 6 entries, rows 12 to 17 are announced as inserted.
     */
    fun addArticles(articles: List<Result>) {
        val itemIndex = items.size
        val insertedItems = articles.insertAdsIntoList(
            this.articles.size,
            status
        )
        items.addAll(insertedItems)
        this.articles.addAll(articles)

        notifyItemRangeInserted(itemIndex, insertedItems.size)
    }

    /**
     * Any item class not matched below throws, and the exception is caught and printed, so such a
     * row falls back to type 0 and is bound as a plain article.
     */
    override fun getItemViewType(position: Int): Int {
        try {
            val item = items[position]
            return when (item) {
                is Result -> if (ArticleCategoryHelper.resolveArticleType(item.category) == "video") 2 else 0
                is SuccessBanner -> 1
                is DigitalItem -> 3
                is AdsDigital -> 5
                else -> throw IllegalArgumentException("Undefined view type")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    override fun getItemCount() = items.size

    /**
     * Only the item and article lists are emptied; tags and bannerShown keep their values.
     */
    fun clear() {
        val size = items.size
        items.clear()
        articles.clear()

        notifyItemRangeRemoved(0, size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType) {
            3 -> {
                (holder as BannerViewHolder).apply {
                    setSubscriptionStatus(status)
                }
            }
            0 -> {
                (holder as PersonalizedArticleViewHolder).apply {
                    // The holder gets the whole items list plus the position and whether the
                    // success banner was inserted, so it can work out its own place among the
                    // rows.
                    bind(items as MutableList<Result>, position, bannerShown)
                }
            }
            1 -> {
                (holder as PersonalizationViewHolder).apply {
                    // The success banner shows the tags last passed to setTags.
                    bind(tags)
                }
            }
            2 -> {
                (holder as DefaultArticleViewHolder).apply {
                    bind(items as MutableList<Result>, position)
                }
            }
            5 -> {
                // Ads are the only type whose item is taken out here and passed on directly.
                val item = items[position] as AdsDigital
                (holder as AdViewHolder).apply {
                    bindAd(item)
                }
            }
        }
    }

    /**
     * Each holder receives the listener value current at creation time, so replacing a listener
     * later does not reach holders that already exist.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            3 -> {
                with(OfferingBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                    BannerViewHolder(this, bannerListener)
                }
            }
            0 -> {
                with(ArticleListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                    PersonalizedArticleViewHolder(this, articleListener)
                }
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.personalization_success_banner, parent, false)
                PersonalizationViewHolder(view, rubricListener)
            }
            2 -> {
                with(DefaultArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                    DefaultArticleViewHolder(this, articleListener)
                }
            }
            5 -> {
                with(DigitalAdsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) {
                    AdViewHolder(this)
                }
            }
            else -> throw IllegalArgumentException("Personalization Article undefined view holder")
        }
    }

    fun setTotalCount(count: Int) {
        totalCount = count
        notifyDataSetChanged()
    }

    fun setCategory(category: String) {
        this.category = category
        notifyDataSetChanged()
    }

    fun setBannerListener(listener: BannerSubscriptionListener) {
        bannerListener = listener
    }

    fun setArticleListener(listener: ArticleClickListener) {
        articleListener = listener
    }

    fun setRubricListener(listener: PersonalizationClickListener) {
        rubricListener = listener
    }

    /**
     * articles grows only in addArticles and drops ads, so its size counts the articles fed in so
     * far.
     */
    private var articles = mutableListOf<Any>()
    private var tags = mutableListOf<String>()
    private var bannerShown = false
    private var articleListener: ArticleClickListener? = null
    private var rubricListener: PersonalizationClickListener? = null
    private var bannerListener: BannerSubscriptionListener? = null

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }

    fun setTracking(referral: String, section: String) {
        this.referral = referral
        this.section = section
    }

    /**
     * Java callers see this setter as updateVisible.
     */
    @JvmName("updateVisible")
    fun setVisible(isVisible: Boolean) {
        visible = isVisible
    }

    fun setExtraData(extraData: String) {
        this.extraData = extraData
    }

    /**
     * Replaces the tag list, then inserts a SuccessBanner at row 0 if items holds none that is
     * equal to a new one, otherwise rebinds the existing banner row.
     */
    fun setTags(tags: List<String>) {
        this.tags.clear()
        this.tags.addAll(tags)

        // contains and indexOf compare by equals, so whether an existing banner is found depends
        // on how SuccessBanner defines equality.
        if (!items.contains(SuccessBanner())) {
            items.add(0, SuccessBanner())
            bannerShown = true
            notifyItemInserted(0)
        } else {
            notifyItemChanged(items.indexOf(SuccessBanner()))
        }
    }
}
