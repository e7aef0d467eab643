/*
 * Holds one mixed list of Result articles, BannerItem rows and AdsDigital ads. submit appends each
 * page after insertAdsIntoList has put banner and ad rows between the articles for the current
 * status. getItemViewType picks the row kind from each item's class, and for articles from whether
 * the category resolves to video. The bookmark callback, registered through setEnabled, updates
 * matching article rows in place. selectPosition stores the status that both ad insertion and
 * banner binding read.
 */
package app.newslist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsInserter.insertAdsIntoList
import app.ui.binding.ArticleListItemBinding
import app.ui.binding.DefaultArticleBinding
import app.ui.binding.DigitalAdsItemBinding
import app.ui.binding.OfferingBannerBinding
import app.util3.ArticleCategoryHelper
import article.viewholder.AdViewHolder
import article.viewholder.ArticleClickListener
import article.viewholder.BannerSubscriptionListener
import article.viewholder.BannerViewHolder
import article.viewholder.DefaultArticleViewHolder
import article.viewholder.PersonalizedArticleViewHolder
import banner.BannerItem
import bookmark.BookmarkRegistry
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.cds.detail.AdsDigital

/**
 * The news list of a feed tab: articles with the subscription banner and ads put between them
 * for the reader's subscription status, kept in step with the bookmark registry while enabled.
 */
class ArticleAdapter(
    val isBookmarkListening: () -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only Result, BannerItem and AdsDigital have view types; any other item makes getItemViewType
     * throw.
     */
    private val items = mutableListOf<Any>()
    private var articleListener: ArticleClickListener? = null
    private var bannerListener: BannerSubscriptionListener? = null
    /**
     * Read at submit time for ad insertion and at bind time for banners. Changing it redraws
     * banners but does not redo the insertion on rows already in the list.
     */
    private var status = 0
    private var loading = false
    var title: String = ""
        private set
    var section: String = ""
        private set
    var tab: String = ""
        private set
    var guid: String = ""
        private set
    var readCount: Int = 0
        private set

    private val bookmarkCallback = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening(): Boolean = isBookmarkListening.invoke()
        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
            // Articles are matched by their name against the bookmark id, and only the first match
            // is updated. A row is redrawn only when its flag actually changes.
            val index = items.indexOfFirst { it is Result && it.name == id }
            if (index >= 0 && (items[index] as Result).isBookmarked != isBookmarked) {
                (items[index] as Result).isBookmarked = isBookmarked
                notifyItemChanged(index)
            }
        }
        // Each bookmarked article is unflagged and redrawn on its own, so rows that were not
        // bookmarked are left alone.
        override fun onBookmarksCleared() {
            items.forEachIndexed { index, item ->
                if (item is Result && item.isBookmarked) {
                    item.isBookmarked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun setTitle(title: String) { this.title = title }

    fun setSection(section: String) { this.section = section }

    fun setTab(tab: String) { this.tab = tab }

    fun setGuid(guid: String) { this.guid = guid }

    fun setReadCount(count: Int) { readCount = count }

    /** While enabled, the rows follow bookmark changes made elsewhere. */
    fun setEnabled(enabled: Boolean) {
        if (enabled) BookmarkRegistry.register(bookmarkCallback) else BookmarkRegistry.unregister(bookmarkCallback)
    }

    fun setArticleClickListener(listener: ArticleClickListener) { articleListener = listener }

    fun setBannerListener(listener: BannerSubscriptionListener) { bannerListener = listener }

    fun clearListeners() {
        articleListener = null
        bannerListener = null
        // Also unregisters the callback, so the registry stops reaching an adapter whose listeners
        // are gone.
        BookmarkRegistry.unregister(bookmarkCallback)
    }

    /** Marks the list as waiting for its first page; submit ends it. */
    fun showLoading() { loading = true }

    /** Redraws the rows for the reader's subscription status. */
    fun selectPosition(status: Int) {
        this.status = status
        // Banner rows can be anywhere in the list, so every row is redrawn.
        notifyDataSetChanged()
    }

    fun submit(data: List<Result>) {
        loading = false
        val start = items.size
        // insertAdsIntoList is given how many articles the list already holds and the current
        // status. Its output rows, not the raw data, are what get appended.
        val rows = data.insertAdsIntoList(items.count { it is Result }, status)
        items.addAll(rows)
        // start is the size before appending, so only the new range is announced; for example, 12
        // rows plus 8 new rows notifies positions 12 to 19.
        notifyItemRangeInserted(start, rows.size)
    }

    fun clearItems() {
        val size = items.size
        items.clear()
        // The size is taken before clearing, because the removal notice needs the old count.
        notifyItemRangeRemoved(0, size)
    }

    override fun getItemCount(): Int = items.size

    /**
     * View types are 0 for a standard article, 1 for a video article, 3 for a banner and 4 for an
     * ad. onCreateViewHolder and onBindViewHolder must use the same numbers.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is Result -> if (ArticleCategoryHelper.resolveArticleType(item.categories) == "video") 1 else 0
        is BannerItem -> 3
        is AdsDigital -> 4
        else -> throw IllegalArgumentException("Article undefined view type")
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Article holders get the whole list and a position and read their own row from it;
            // the cast to MutableList<Result> is not checked element by element at runtime.
            0 -> (holder as PersonalizedArticleViewHolder).bind(items as MutableList<Result>, position, false)
            1 -> (holder as DefaultArticleViewHolder).bind(items as MutableList<Result>, position)
            // Banner rows carry no item data; they are bound only with the subscription status.
            3 -> (holder as BannerViewHolder).setSubscriptionStatus(status)
            4 -> (holder as AdViewHolder).bindAd(items[position] as AdsDigital)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Listeners are passed in when a holder is created, so a listener set later reaches
            // only holders created after that.
            0 -> PersonalizedArticleViewHolder(ArticleListItemBinding.inflate(inflater, parent, false), articleListener)
            1 -> DefaultArticleViewHolder(DefaultArticleBinding.inflate(inflater, parent, false), articleListener)
            3 -> BannerViewHolder(OfferingBannerBinding.inflate(inflater, parent, false), bannerListener)
            4 -> AdViewHolder(DigitalAdsItemBinding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Article undefined view holder")
        }
    }
}
