/*
 * Shows a vertical list of three row kinds: a horizontal strip of related links, one nested list
 * of article results, and a title header. Rows are only appended at the end or cleared all at
 * once. Most setters only store values. They reach a fresh LanretoArticleAdapter when a results
 * row binds, so they must be set before that bind. A listener registered with BookmarkRegistry
 * keeps bookmark flags in the most recently bound article list in step. Clicks from the nested
 * adapters are passed on to onItemClickCallback.
 */
package app.related.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bookmark.BookmarkRegistry
import app.paywall2.inflateChildLayout
import app.ui.binding.HeaderLanretoBinding
import app.ui.binding.ListPoolBinding
import app.ui.binding.ListPoolBinding2
import id.kompas.app.R
import id.kompas.app.refactor.presentation.helper.general.external.customview.linearlayout.LinearLayoutManagerWrapper
import id.kompas.app.service.model.cds.article.Result
import id.kompas.app.service.model.cds.lanreto.Related
import id.kompas.app.service.model.lanreto.HeaderLanretoTitle
import id.kompas.app.service.model.lanreto.RelatedHeader
import id.kompas.app.service.model.lanreto.RelatedLink

/**
 * isBookmarkListening is asked each time the registry checks the listener, so the caller decides
 * when bookmark events are taken.
 */
class LanretoAdapter(val isBookmarkListening: () -> Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds RelatedLink, List<Result> or HeaderLanretoTitle only; any other type makes
     * getItemViewType throw.
     */
    private val items = mutableListOf<Any>()

    /**
     * Each results bind replaces this, so bookmark updates reach only the article list bound last.
     * It stays null until a results row binds.
     */
    private var resultAdapter: LanretoArticleAdapter? = null

    /**
     * Each pool is shared by every row of its kind, so nested lists can reuse inner view holders
     * across outer rows.
     */
    private var relatedPool = RecyclerView.RecycledViewPool()
    private var resultPool = RecyclerView.RecycledViewPool()

    private var name: String = ""
    private var userType: String = ""
    private var activeSubscription: String = ""
    private var pageTitle: String = ""
    private var referral: String = ""
    private var section: String = ""
    private var lanretoTitle: String = ""

    /**
     * Nested click handlers read this, so it must be set before the first nested click arrives.
     * Otherwise the lateinit access throws.
     */
    private lateinit var onItemClickCallback: OnItemClickCallback

    private var subscriptionStatus: Int = 0
    private var editable = false
    private var accessEnabled = false
    private var displayed = false
    /**
     * This is separate from getItemCount(), which counts rows; this value is only passed to
     * setReadCount.
     */
    private var itemCount = 0
    companion object
    /**
     * isListening delegates to the constructor lambda, so events can be ignored without
     * unregistering.
     */
    private val bookmarkListener = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening(): Boolean = isBookmarkListening()

        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) =
            updateBookmarkState(id, isBookmarked)

        override fun onBookmarksCleared() = clearBookmarks()
    }

    interface OnItemClickCallback {
        fun onLanretoClick(name: String, slug: String)
        fun onResultClick(data: Result)
        fun onResultSelected(item: Result)
        fun onBookmarkChanged(status: Boolean, data: Result)
        fun onViewMore()
        fun onRelatedClick(data: Related)
    }
    /**
     * Matches the first article whose name equals the id. For example, if "a" sits at index 2
     * unflagged and true arrives, the flag is set and row 2 is redrawn. An equal flag, no match or
     * no bound list changes nothing.
     */
    private fun updateBookmarkState(postName: String, isBookmark: Boolean) {
        val currentList = resultAdapter ?: return
        val index = currentList.getArticles().indexOfFirst { it.name == postName }
        if (index >= 0) {
            val result = currentList.getArticles()[index]
            if (result.isBookmarked != isBookmark) {
                result.isBookmarked = isBookmark
                currentList.notifyItemChanged(index)
            }
        }
    }

    private fun clearBookmarks() {
        val currentList = resultAdapter ?: return

        // Only articles that are currently bookmarked are unflagged, each redrawn by its own index
        // rather than refreshing the whole list.
        currentList.getArticles().toList().forEachIndexed { index, data ->
            if (data.isBookmarked) {
                data.isBookmarked = false
                currentList.notifyItemChanged(index)
            }
        }
    }
    /**
     * The whole list becomes one row, not one row per article. With two rows present, it is
     * inserted at position 2.
     */
    fun addResults(data: List<Result>) {
            items.add(data)
            notifyItemInserted(items.size - 1)
    }
    fun addHeader(data: HeaderLanretoTitle) {
        items.add(data)
        notifyItemInserted(items.size - 1)
    }
    fun addRelatedLinks(data: RelatedLink) {
            items.add(data)
            notifyItemInserted(items.size - 1)
    }
    inner class RelatedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ListPoolBinding.bind(itemView)
        fun bindRelatedLinks(data: RelatedLink) {
            // A new layout manager and adapter are built on every bind, so a recycled holder shows
            // only the links of its new item.
            val layoutManager = LinearLayoutManagerWrapper(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            val adapter = RelatedLinkAdapter().apply {
                setOnItemClickCallback(object : RelatedLinkAdapter.OnItemClickCallback {
                    override fun onItemClick(related: Related) { onItemClickCallback.onRelatedClick(related) }
                })
            }
            binding.rvListPool.apply {
                this.layoutManager = layoutManager
                setRecycledViewPool(relatedPool)
                isNestedScrollingEnabled = false
                this.adapter = adapter
            }
            // The header is added before the links so that it comes first in the strip.
            adapter.addHeader(RelatedHeader("Tautan Terkait:"))
            adapter.addRelatedLinks(data.related_links)
        }
    }

    inner class ListPoolViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val binding = ListPoolBinding2.bind(itemView)

        fun bindResults(data: List<Result>) {

            val layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            // Replaces the adapter that bookmark updates target.
            resultAdapter = LanretoArticleAdapter().apply {
                setOnItemClickCallback(object : LanretoArticleAdapter.OnItemClickCallback {
                    override fun onRubricClick(name: String, slug: String) {
                        onItemClickCallback.onLanretoClick(name, slug)
                    }

                    override fun onShare(data: Result) {
                        onItemClickCallback.onResultClick(data)
                    }

                    override fun onArticleClick(item: Result) {
                        onItemClickCallback.onResultSelected(item)
                    }

                    override fun onBookmarkToggled(status: Boolean, data: Result) {
                        onItemClickCallback.onBookmarkChanged(status, data)
                    }

                    override fun onAudioPlay() {
                        onItemClickCallback.onViewMore()
                    }
                })
            }
            binding.rvListPool.apply {
                this.layoutManager = layoutManager
                setRecycledViewPool(resultPool)
                isNestedScrollingEnabled = false
                this.adapter = resultAdapter
            }

            // Settings are copied only at bind time, so later setter calls show only after this
            // row binds again.
            resultAdapter?.run {
                setSubscribed(editable)
                setSectionName(name)
                setPageStatus(pageTitle)
                setSubscriptionInfo(subscriptionStatus, userType, activeSubscription)
                setLoggedIn(accessEnabled)
                setAudioEnabled(displayed)
                setReferralSection(referral, section)
                appendArticles(data)
                // The label is needed because inside run, itemCount would resolve to the article
                // adapter's own row count.
                setReadCount(this@LanretoAdapter.itemCount)
                setLanretoTitle(lanretoTitle)
            }
        }
    }

    fun registerBookmarkListener() {
        BookmarkRegistry.register(bookmarkListener)
    }

    fun clearItems() {
        // The size is read before clearing so the removed range matches. On an empty list, a range
        // of zero is reported.
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun setItemCount(count: Int) {
        itemCount = count
        // A full refresh rebinds the results row, which is the only way the new count reaches its
        // article adapter.
        notifyDataSetChanged()
    }

    fun setDisplayed(value: Boolean) {
        displayed = value
    }

    fun setReferralAndSection(referral: String, section: String) {
        this.referral = referral
        this.section = section
    }

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    fun setEditable(data: Boolean) {
        editable = data
    }

    fun setName(name: String) {
        this.name = name
    }

    fun setLanretoTitle(data: String){
        lanretoTitle = data
    }

    fun setSubscriptionInfo(status: Int, userType: String, activeSubscription: String) {
        this.userType = userType
        this.activeSubscription = activeSubscription
        subscriptionStatus = status
    }

    fun setAccessEnabled(value: Boolean) {
        accessEnabled = value
    }

    fun unregisterBookmarkListener() {
        BookmarkRegistry.unregister(bookmarkListener)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        // The codes 0, 1 and 2 must agree with onCreateViewHolder and onBindViewHolder. The List
        // check cannot see element types, so any list yields 1.
        return when (val item = items[position]) {
            is RelatedLink -> 0
            is List<*> -> 1
            is HeaderLanretoTitle -> 2
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as RelatedViewHolder).bindRelatedLinks(items[position] as RelatedLink)
            // The element type is unchecked here; a list of anything but Result fails only when an
            // element is read as Result.
            1 -> (holder as ListPoolViewHolder).bindResults(items[position] as List<Result>)
            2 -> (holder as HeaderViewHolder).bindHeader(items[position] as HeaderLanretoTitle)
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each row kind inflates its own layout; the holder then binds that layout's views.
            0 -> RelatedViewHolder(inflateChildLayout(parent, R.layout.item_list_related_link_pool))
            1 -> ListPoolViewHolder(inflateChildLayout(parent, R.layout.item_list_pool_full))
            2 -> HeaderViewHolder(inflateChildLayout(parent, R.layout.item_list_lanreto_header))
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = HeaderLanretoBinding.bind(itemView)
        fun bindHeader(headerLanreto: HeaderLanretoTitle) {
            binding.lanretoHeaderText.setText(headerLanreto.title)
        }
    }

    /** Readies the adapter for a new view: drops the old view's rows and listens to bookmarks again. */
    fun reset() {
        // Old rows are dropped first, so a bookmark event after registering meets only rows added
        // later.
        clearItems()
        registerBookmarkListener()
    }

    /** Stops listening to bookmarks when the view goes; the adapter itself outlives it. */
    fun release() {
        unregisterBookmarkListener()
    }

    /** Marks the list as the tag page's, the page name its article rows report. */
    fun setLanretoPage(value: Boolean) {
        // False stores an empty name rather than keeping the previous one.
        pageTitle = if (value) "Lanreto Page" else ""
    }
}
