package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.detail.DetailArticlePaywall
import app.detail.DetailHeader
import app.detail.DetailSponsorHeaderTaja
import app.detail.DetailSponsorSubtitleTaja
import app.detail.DetailSubtitle
import app.detail.Editor2
import id.kompas.app.refactor.domain.entities.detail.ArticleTagList

/**
 * The rows of an article detail page, added in reading order by ArticleDetailHelper: header,
 * paywall (the body for readers with access), sponsor rows or editor, then related tags. A tap on
 * a row hands it to [OnItemClickCallback]; the first bind of the tag row counts as the page's end
 * being seen.
 */
class DetailAdapter(
    private val context: Context,
    private val lifecycle: Lifecycle,
    private val isTaja: Boolean = false,
    private val onLinkClick: (permalink: String, title: String, postName: String) -> Unit = { _, _, _ -> },
) : RecyclerView.Adapter<DetailRowViewHolder>() {

    interface OnItemClickCallback {
        fun onItemClick(data: Any, type: Int)
    }

    interface ViewedCallback {
        fun onViewed()
    }

    private val items = mutableListOf<Any>()
    private var onItemClickCallback: OnItemClickCallback? = null
    private var viewedCallback: ViewedCallback? = null
    private var isSubscriber = false
    private var isTagsVisible = true
    private var adsType = 0
    private var isHeaderEnabled = false
    private var isActive = false
    private var isTagListViewed = false

    fun setOnItemClickCallback(callback: OnItemClickCallback) {
        onItemClickCallback = callback
    }

    fun setOnViewedCallback(callback: ViewedCallback) {
        viewedCallback = callback
    }

    fun setSubscriber(value: Boolean) {
        isSubscriber = value
    }

    fun setTagsVisible(value: Boolean) {
        isTagsVisible = value
    }

    /** The subscription status that decides which ad slots the page gets. */
    fun setAdsType(status: Int) {
        adsType = status
    }

    fun setHeaderEnabled() {
        isHeaderEnabled = true
    }

    /** Marks an AI-sourced English article. */
    fun setActive(value: Boolean) {
        isActive = value
    }

    fun addHeader(header: DetailHeader) = add(header)

    fun addArticlePaywall(paywall: DetailArticlePaywall) = add(paywall)

    fun addSponsorHeader() = add(DetailSponsorHeaderTaja())

    fun addSponsorSubtitle() = add(DetailSponsorSubtitleTaja())

    fun addEditor(editor: Editor2) = add(editor)

    fun addSubtitle(data: DetailSubtitle) = add(data)

    fun addTagList(data: ArticleTagList) {
        if (isTagsVisible) add(data)
    }

    private fun add(item: Any) {
        items.add(item)
        notifyItemInserted(items.lastIndex)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DetailRowViewHolder.create(parent)

    override fun onBindViewHolder(holder: DetailRowViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, isSubscriber)
        holder.itemView.setOnClickListener { onItemClickCallback?.onItemClick(item, position) }
        if (item is ArticleTagList && !isTagListViewed) {
            isTagListViewed = true
            viewedCallback?.onViewed()
        }
    }

    override fun getItemCount() = items.size
}
