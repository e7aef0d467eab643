/*
 * Shows a mixed home list of a recommended-book card, section headers, a search/filter bar and
 * book cards in one RecyclerView. The list holds untyped items; getItemViewType maps each item's
 * class to a view-type constant, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts both holder and item back before binding. Callers build the list through
 * the add, replace, update and clear methods, each of which also sends the matching RecyclerView
 * change notice. Every click in every row goes to one HomeBookListener, so setOnItemClickCallback
 * must run before a bound row can be clicked.
 */
package app.settings.book

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.clicks.setSafeClickListener
import app.datetime.DateUtils
import app.header.HeaderAction
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.show
import app.recommend.RecommendedBooks
import app.recommend.SearchFilter
import app.ui.binding.BookCardBinding
import app.ui.binding.BookDaysLeftItemBinding
import app.ui.binding.SearchBarBinding2
import app.ui.binding.SingleTextViewBinding
import book.BookEntities
import book.RecommendedBookEntities
import id.kompas.app.R

class HomeBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds RecommendedBooks, HeaderAction, BookEntities and SearchFilter items in display order;
     * the public add and replace methods only ever insert these four types, so getItemViewType
     * never reaches its throwing branch through them.
     */
    private val items: MutableList<Any> = mutableListOf()

    /**
     * Read inside click handlers, so a click before setOnItemClickCallback throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onItemClickCallback: HomeBookListener

    /**
     * The returned constant is the one onCreateViewHolder and onBindViewHolder switch on, so all
     * three whens must list the same four types.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is RecommendedBooks -> RECOMMENDED_BOOK_VIEW_TYPE
            is HeaderAction -> SECTION_HEADER_VIEW_TYPE
            is BookEntities -> BOOK_LIST_VIEW_TYPE
            is SearchFilter -> SEARCH_FILTER_VIEW_TYPE
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RECOMMENDED_BOOK_VIEW_TYPE -> RecommendedBooksViewHolder(
                inflateChildLayout(parent, R.layout.item_layout_recommended_book)
            )

            SECTION_HEADER_VIEW_TYPE -> HeaderViewHolder(
                inflateChildLayout(parent, R.layout.item_book_header_v2)
            )

            BOOK_LIST_VIEW_TYPE -> BookListViewHolder(
                inflateChildLayout(parent, R.layout.item_list_book_category_rev)
            )

            SEARCH_FILTER_VIEW_TYPE -> SearchFilterViewHolder(
                inflateChildLayout(parent, R.layout.item_search_book)
            )

            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The holder's view type and the item at this position come from the same getItemViewType
     * call, so both casts match as long as items is not changed without a notify call.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            RECOMMENDED_BOOK_VIEW_TYPE -> {
                val viewHolder = holder as RecommendedBooksViewHolder
                val item = items[position] as RecommendedBooks
                viewHolder.bind(item)
            }

            SECTION_HEADER_VIEW_TYPE -> {
                val viewHolder = holder as HeaderViewHolder
                val item = items[position] as HeaderAction
                viewHolder.bind(item)
            }

            BOOK_LIST_VIEW_TYPE -> {
                val viewHolder = holder as BookListViewHolder
                val item = items[position] as BookEntities
                viewHolder.bind(item)
            }

            SEARCH_FILTER_VIEW_TYPE -> {
                val viewHolder = holder as SearchFilterViewHolder
                val item = items[position] as SearchFilter
                viewHolder.bind(item)
            }
        }
    }

    /**
     * Appends at the end and redraws the whole list instead of notifying one insert.
     */
    fun addRecommended(data: RecommendedBooks) {
        items.add(data)
        notifyDataSetChanged()
    }

    fun addHeader(headerAction: HeaderAction) {
        items.add(headerAction)
        // After add, the new item's position is size - 1; for example, with 3 items before the
        // add, position 3 is reported.
        notifyItemInserted(items.size - 1)
    }

    fun addSearchFilter(searchFilter: SearchFilter) {
        items.add(searchFilter)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Books are appended after whatever is already in the list.
     */
    fun addBooks(data: List<BookEntities>) {
        items.addAll(data)
        // The range starts at the first added position: with 3 items and 2 new books, size becomes
        // 5, so the range is start 3, count 2; an empty list gives a count of 0.
        notifyItemRangeInserted(items.size - data.size, data.size)
    }

    fun setOnItemClickCallback(onItemClickCallback: HomeBookListener) {
        this.onItemClickCallback = onItemClickCallback
    }

    /**
     * Removes every book wherever it sits and appends the new ones at the end, so any header or
     * filter that followed the old books now comes before the new books.
     */
    fun replaceBooks(data: List<BookEntities>) {
        items.removeAll { it is BookEntities }
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Replaces only the first SearchFilter and redraws just that row; when no filter was added
     * yet, nothing changes.
     */
    fun updateSearchFilter(searchFilter: SearchFilter) {
        val index = items.indexOfFirst { it is SearchFilter }
        if (index != -1) {
            items[index] = searchFilter
            notifyItemChanged(index)
        }
    }

    inner class RecommendedBooksViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = BookDaysLeftItemBinding.bind(itemView)

        /**
         * A null image URL is passed as an empty string, and the placeholder drawable is given for
         * the loader to use.
         */
        fun bind(data: RecommendedBooks) = with(binding) {
            ImageLoader.loadImageWithOptions(
                itemView.context,
                data.book.img.orEmpty(),
                ivBook,
                "FIT_CENTER",
                R.drawable.ic_placeholder_ebook
            )

            ivBook.setOnClickListener {
                onItemClickCallback.onRecommendedClick(data.book)
            }

            tvBookTitle.text = data.book.title
            tvBookSubtitle.text = data.book.author
            // A missing end date is sent to DateUtils.daysBetween as "-" rather than null.
            tvDaysLeft.text = itemView.context.getString(
                R.string.book_days_left,
                DateUtils.daysBetween(data.book.endDate ?: "-")
            )

            ivInfo.setDebouncedClickListener {
                onItemClickCallback.onInfoClick()
            }
        }
    }

    inner class BookListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = BookCardBinding.bind(itemView)

        fun bind(item: BookEntities) = with(binding) {
            ImageLoader.loadCircular(
                itemView.context,
                item.img.orEmpty(),
                bookImage,
                R.drawable.ic_placeholder_ebook,
                12F
            )

            authorText.text = item.author
            titleText.text = item.title

            // Only an explicit false shows the label; true and null both hide it, and the hide
            // branch also clears a label left visible on a recycled view.
            if (item.exist == false) {
                labelInfo.label.text = itemView.context.getString(R.string.label_akan_datang)
                labelInfo.root.show()
            } else {
                labelInfo.root.hide()
            }

            // The listener is set again on every bind so the click reports this row's current
            // item, not one from an earlier use of the view.
            itemView.setSafeClickListener {
                onItemClickCallback.onBookClick(item)
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SingleTextViewBinding.bind(itemView)
        fun bind(headerAction: HeaderAction) = with(binding) {
            textView.text = headerAction.title
        }
    }

    inner class SearchFilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = SearchBarBinding2.bind(itemView)

        /**
         * Both click handlers are attached on each bind; the filter text, icon and colour all come
         * from the bound SearchFilter.
         */
        fun bind(data: SearchFilter) = with(binding) {
            searchInput.setSafeClickListener {
                onItemClickCallback.onSearchClick()
            }

            filterText.apply {
                text = data.title
                setCompoundDrawablesWithIntrinsicBounds(data.getIconRes(), 0, 0, 0)
                setTextColor(data.getTintColor(itemView.context))
            }

            filterText.setSafeClickListener {
                onItemClickCallback.onFilterClick()
            }
        }
    }

    /**
     * These values are used only as view-type keys inside this adapter; any distinct integers
     * would work, so they need not be consecutive.
     */
    companion object {
        private const val RECOMMENDED_BOOK_VIEW_TYPE = 0
        private const val SECTION_HEADER_VIEW_TYPE = 1
        private const val BOOK_LIST_VIEW_TYPE = 2
        private const val SEARCH_FILTER_VIEW_TYPE = 4
    }

    /**
     * Implemented by the screen that owns the adapter; each method matches one clickable element
     * in the rows above.
     */
    interface HomeBookListener {
        fun onSearchClick()
        fun onFilterClick()
        fun onBookClick(book: BookEntities)
        fun onInfoClick()

        fun onRecommendedClick(item: RecommendedBookEntities)
    }
}
