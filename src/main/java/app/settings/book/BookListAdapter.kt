/*
 * Builds a book detail screen from mixed rows: a header with cover and author, description rows,
 * an action title and a horizontal strip of free books. The add methods place rows through
 * insertOffset, which marks where the next description or action goes. For the usual order the
 * header must be added first and the free books last. Each free-books row hosts its own
 * BookReviewAdapter, and taps on its cards go to the callback set through setOnItemClickCallback.
 */
package app.settings.book

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.paywall2.inflateChildLayout
import app.ui.binding.BookAuthorTitleBinding
import app.ui.binding.DetailsTitleBinding
import app.ui.binding.ListPoolBinding2
import app.ui.binding.TitleItemBinding
import book.BookEntities
import id.kompas.app.R
import id.kompas.app.refactor.presentation.view.home.book.adapter.model.FreeBooks
import id.kompas.app.service.model.book.BookDescriptions
import app.header.HeaderAction
import id.kompas.app.service.model.book.HeaderDetails

@Suppress("DEPRECATION")
class BookListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by every nested free-books list so their card views can be reused across rows.
     */
    private var viewPool = RecyclerView.RecycledViewPool()
    private val items = mutableListOf<Any>()
    /**
     * Index just past the header and the description rows added so far. Actions are inserted here
     * without moving it.
     */
    private var insertOffset = 0
    /**
     * Must be set before any book card is tapped, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickCallback : OnItemClickCallback

    override fun getItemViewType(position: Int): Int {
        // The row type comes from the item's class, and any item outside the four handled classes
        // throws here.
        return when (items[position]) {
            is HeaderDetails -> VIEW_TYPE_DETAIL
            is BookDescriptions -> VIEW_TYPE_DESCRIPTION
            is HeaderAction -> VIEW_TYPE_ACTION
            is FreeBooks -> VIEW_TYPE_FREE_BOOK
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DETAIL -> {
                val viewDesign = inflateChildLayout(parent, R.layout.item_book_header_details)
                HeaderDetailsHolder(viewDesign)
            }
            VIEW_TYPE_DESCRIPTION -> {
                val viewDesign = inflateChildLayout(parent, R.layout.item_book_details)
                DetailsHolder(viewDesign)
            }
            VIEW_TYPE_ACTION -> {
                val view = inflateChildLayout(parent, R.layout.item_header_action_book_v2)
                HeaderActionHolder(view)
            }
            VIEW_TYPE_FREE_BOOK -> {
                val view = inflateChildLayout(parent, R.layout.item_list_pool_full)
                FreeBooksHolder(view)
            }
            else -> throw IllegalAccessException("Underfined view type")

        }

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Chooses by the holder's view type, which getItemViewType derived from the same item, so
        // the casts below match.
        when (holder.itemViewType) {
            VIEW_TYPE_DETAIL -> (holder as HeaderDetailsHolder).bind(items[position] as HeaderDetails)
            VIEW_TYPE_DESCRIPTION -> (holder as DetailsHolder).bind(items[position] as BookDescriptions)
            VIEW_TYPE_FREE_BOOK -> (holder as FreeBooksHolder).bind(items[position] as FreeBooks)
            VIEW_TYPE_ACTION -> {
                (holder as HeaderActionHolder).bind(items[position] as HeaderAction)
            }
            else -> throw IllegalAccessException("Underfined view type")

        }

    }

    inner class HeaderActionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding =TitleItemBinding.bind(itemView)
        fun bind(headerAction: HeaderAction){
            binding.apply {
               // Only sets the title, and the action row has no click handling here.
               tvTitle.text = headerAction.title


            }
        }
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    fun addFreeBooks(data: FreeBooks) {
        // Appended after every other row, regardless of insertOffset.
        items.add(data)
        notifyItemInserted(items.size - 1)
    }

    fun addBookDescriptions(bookDescriptions: List<BookDescriptions>) {
        // Example: after addHeaderDetails, insertOffset is 1. Adding three descriptions puts them
        // at 1 to 3, raises the offset to 4 and notifies the range starting at 1 with count 3.
        items.addAll(insertOffset, bookDescriptions)
        insertOffset += bookDescriptions.size
        notifyItemRangeInserted(insertOffset - bookDescriptions.size, bookDescriptions.size)
    }

    fun addHeaderAction(headerAction: HeaderAction){
        // Goes at insertOffset without advancing it. So a later action lands before an earlier
        // one, and a later description batch lands before both actions.
        items.add(insertOffset, headerAction)
        notifyItemInserted(insertOffset)
    }

    fun addHeaderDetails(headerDetails: HeaderDetails){
        // Resets the offset so the header sits at row 0 and descriptions follow directly after it.
        insertOffset = 0
        items.add(0,headerDetails)
        insertOffset++
        notifyItemInserted(0)
    }

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickCallback) {
        this.onItemClickCallback = onItemClickCallback
    }

    companion object {
        const val VIEW_TYPE_DETAIL = 0
        const val VIEW_TYPE_DESCRIPTION = 1
        const val VIEW_TYPE_ACTION = 2
        const val VIEW_TYPE_FREE_BOOK = 3

    }

    inner class HeaderDetailsHolder(itemView:View) : RecyclerView.ViewHolder(itemView) {
        val binding = BookAuthorTitleBinding.bind(itemView)
        fun bind(item: HeaderDetails){
            binding.apply {
                tvBookTitles.text = item.title
                tvBookAuthor.text = item.author
                val imageUrl = item.image
                val context = itemView.context
                ImageLoader.loadCircular(context, imageUrl, ivBookDetails, R.drawable.ic_placeholder_ebook,12f)
                ivBookDetails.clipToOutline = true

            }
        }

    }

    inner class DetailsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = DetailsTitleBinding.bind(itemView)
        fun bind(item: BookDescriptions) {
            binding.apply {
                title.text = item.title
                details.text = item.details
            }
        }
    }

    inner class FreeBooksHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ListPoolBinding2.bind(itemView)
        fun bind(bookItems: FreeBooks) {
            // A new layout manager and adapter are made on each bind, so a recycled row never
            // keeps the previous book list.
            val manager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

            val adapter = BookReviewAdapter()
            adapter.setOnItemClickCallback(object : BookReviewAdapter.OnItemClickListener {
                override fun onItemClick(data: BookEntities) {
                    // Forwards the tapped book to the outer adapter's callback.
                    this@BookListAdapter.onItemClickCallback.onItemClick(data)
                }
            })
            binding.apply {
                rvListPool.onFlingListener = null
                rvListPool.layoutManager = manager
                rvListPool.setRecycledViewPool(viewPool)
                rvListPool.setNestedScrollingEnabled(false)
                rvListPool.adapter = adapter
                adapter.addItems(bookItems.books)
            }
        }
    }

    interface OnItemClickCallback{
        fun onItemClick(data: BookEntities)
    }

}
