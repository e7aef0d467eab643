/*
 * Shows a feed of article results mixed with subscription banners and digital ads in one row list.
 * addResults appends each page after passing it through insertAdsIntoList, and getItemViewType
 * picks a holder from each row's class. Bookmark changes arrive through bookmarkCallback only
 * between registerBookmarkListener and unregisterBookmarkListener, and only while
 * isBookmarkListening returns true. Setting status rebinds every row because banner rows display
 * it.
 */
package latest2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdsInserter
import banner.BannerItem
import app.ui.binding.ArticleListItemBinding
import app.ui.binding.DefaultArticleBinding
import app.ui.binding.DigitalAdsItemBinding
import app.ui.binding.OfferingBannerBinding
import bookmark.BookmarkRegistry
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.cds.detail.AdsDigital
import app.util3.ArticleCategoryHelper
import article.viewholder.AdViewHolder
import article.viewholder.ArticleClickListener
import article.viewholder.BannerSubscriptionListener
import article.viewholder.BannerViewHolder
import article.viewholder.DefaultArticleViewHolder
import article.viewholder.PersonalizedArticleViewHolder
import app.ads.AdsInserter.insertAdsIntoList

class ArticleLatestAdapter(
    val isBookmarkListening: () -> Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var recyclerView: RecyclerView? = null

    /**
     * Holds rows of several types: Result, BannerItem and AdsDigital.
     */
    private val items = mutableListOf<Any>()
    /**
     * Holds only the articles, so its size gives the article count before each page, which differs
     * from the row count once ads are inserted.
     */
    private val results = mutableListOf<Result>()
    var status: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private val bookmarkCallback: BookmarkRegistry.BookmarkListenerBase =
        object : BookmarkRegistry.BookmarkListenerBase() {
            override fun isListening(): Boolean = isBookmarkListening.invoke()
            override fun onBookmarkChanged(id: String, isBookmarked: Boolean) = updateBookmark(id, isBookmarked)
            override fun onBookmarksCleared() = clearBookmarks()
        }
    var showLoading: Boolean = false
    var showHeader: Boolean = false
    var viewHolderListener: ArticleClickListener? = null
    var adsListener: BannerSubscriptionListener? = null
    private fun updateBookmark(postName: String, isBookmark: Boolean) {
        // Only the first Result with this name is updated, and its row is notified only when the
        // flag actually changes.
        val index = items.indexOfFirst { it is Result && it.name == postName }
        if (index >= 0) {
            val result = items[index] as Result
            if (result.isBookmarked != isBookmark) {
                result.isBookmarked = isBookmark
                notifyItemChanged(index)
            }
        }
    }

    fun addResults(data: List<Result>) {
        val startPosition = items.size
        val start = results.size
        // start counts earlier articles, not rows; for example, with 20 results and 3 inserted ad
        // rows already present, start is 20 while startPosition is 23.
        val finalList = data.insertAdsIntoList(start, status)
        items.addAll(finalList)
        this.results.addAll(data)
        // The inserted range begins at the old row count and spans the page plus any rows
        // insertAdsIntoList added.
        notifyItemRangeInserted(startPosition, finalList.size)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // View types: 0 article, 1 video article, 3 subscription banner, 4 digital ad
    override fun getItemViewType(position: Int): Int {
        // For example, a Result whose categories resolve to "video" gets type 1, and any other
        // Result gets 0.
        return when (val item = items[position]) {
            is Result -> if (ArticleCategoryHelper.resolveArticleType(item.categories) == "video") 1 else 0
            is BannerItem -> 3
            is AdsDigital -> 4
            else -> throw IllegalArgumentException("Article latest undefined view type")
        }
    }

    fun clearBookmarks() {
        // Each bookmarked Result is cleared and its own row notified; rows already unbookmarked
        // are left alone.
        items.toList().forEachIndexed { index, item ->
            if (item is Result) {
                if (item.isBookmarked) {
                    item.isBookmarked = false
                    notifyItemChanged(index)
                }
            }
        }
    }

    fun registerBookmarkListener() {
        BookmarkRegistry.register(bookmarkCallback)
    }

    fun clearItems() {
        // The size is captured before clearing so the removal range covers every former row.
        val size = items.size
        items.clear()
        results.clear()
        notifyItemRangeRemoved(0, size)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder.itemViewType) {
            0 -> {
                (holder as PersonalizedArticleViewHolder).bind(items as MutableList<Result>, position, false)
            }
            1 -> {
                (holder as DefaultArticleViewHolder).bind(items as MutableList<Result>, position)
            }
            3 -> {
                (holder as BannerViewHolder).setSubscriptionStatus(status)
            }
            4 -> {
                val ad = items[position] as AdsDigital
                (holder as AdViewHolder).bindAd(ad)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // These cases must match the numbers returned by getItemViewType; an unknown type throws
        // rather than returning a holder.
        return when (viewType) {
            1 -> {
                val binding = DefaultArticleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DefaultArticleViewHolder(binding, viewHolderListener)
            }
            3 -> {
                val binding = OfferingBannerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                BannerViewHolder(binding, adsListener)
            }
            4 -> {
                val binding = DigitalAdsItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                AdViewHolder(binding)
            }
            0 -> {
                val binding = ArticleListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                 PersonalizedArticleViewHolder(binding, viewHolderListener)
            }
            else -> throw IllegalArgumentException("Article latest undefined view holder")
        }
    }

    /**
     * Pairs with registerBookmarkListener so the registry stops calling back into this adapter.
     */
    fun unregisterBookmarkListener() {
        BookmarkRegistry.unregister(bookmarkCallback)
    }

    companion object
}
