/*
 * Keeps the shown articles in its own list, which setItems appends to page by page and clear
 * empties. register hands the inner bookmark listener to BookmarkRegistry and unregister takes it
 * back, so the owner must pair these calls with its own lifecycle. Between them, bookmark changes
 * arrive at updateBookmark: a saved article stays and is redrawn, an unsaved one is removed, and
 * removing the last one fires the empty listener.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DefaultArticleBinding
import article.viewholder.ArticleClickListener
import article.viewholder.DefaultArticleViewHolder
import bookmark.BookmarkRegistry
import id.kompas.app.service.model.cds.article.Result

/**
 * The read-later list: saved articles in article rows. While [isListening] answers true it follows
 * bookmark changes made anywhere in the app; an article that is no longer saved leaves the list,
 * and the empty listener hears when none is left.
 */
class ArticleAdapter(private val isListening: () -> Boolean) :
    RecyclerView.Adapter<DefaultArticleViewHolder>() {

    interface EmptyListener {
        fun onEmpty()
    }

    private val items = mutableListOf<Result>()
    /**
     * Passed into each view holder when it is created, so setClickListener must be called before
     * rows are first created; holders made earlier keep the old listener.
     */
    private var clickListener: ArticleClickListener? = null
    private var emptyListener: EmptyListener? = null

    private val bookmarkListener = object : BookmarkRegistry.BookmarkListenerBase() {
        override fun isListening(): Boolean = this@ArticleAdapter.isListening()

        override fun onBookmarkChanged(id: String, isBookmarked: Boolean) {
            updateBookmark(id, isBookmarked)
        }
    }

    fun register() = BookmarkRegistry.register(bookmarkListener)

    fun unregister() = BookmarkRegistry.unregister(bookmarkListener)

    fun setClickListener(listener: ArticleClickListener) {
        clickListener = listener
    }

    fun setEmptyListener(listener: EmptyListener) {
        emptyListener = listener
    }

    /** Appends a page of articles after those already shown. */
    fun setItems(list: List<Result>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun clear() {
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)
    }

    fun updateBookmark(postName: String, isBookmarked: Boolean) {
        // Matches on the article's name, and only the first match is changed. An id that is not in
        // the list is ignored.
        val index = items.indexOfFirst { it.name == postName }
        if (index < 0) return
        if (isBookmarked) {
            items[index].isBookmarked = true
            notifyItemChanged(index)
            return
        }
        items.removeAt(index)
        notifyItemRemoved(index)
        if (items.isEmpty()) emptyListener?.onEmpty()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefaultArticleViewHolder =
        DefaultArticleViewHolder(
            DefaultArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickListener
        )

    override fun onBindViewHolder(holder: DefaultArticleViewHolder, position: Int) {
        holder.bind(items, position)
    }
}
