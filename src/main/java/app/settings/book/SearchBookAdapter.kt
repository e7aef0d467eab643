/*
 * Shows book search results and narrows them by title as the user types. The full list lives in
 * items and is filled by addItems; whatever is shown is handed to ListAdapter through submitList,
 * and the diff callback works out the row changes. getFilter builds the subset for a query and
 * publishResults submits it, then tells the SearchBookListener whether the result is empty. The
 * listener is lateinit and is used on every filter run and every click, so setListener must be
 * called first.
 */
package app.settings.book

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.BookCardBinding
import book.BookEntities
import id.kompas.app.R
import java.util.Locale

class SearchBookAdapter : ListAdapter<BookEntities, SearchBookAdapter.SearchBookViewHolder>(SearchBookAdapter.SearchBookDiffCallback()), Filterable {
    /**
     * Holds the master list that every filter run searches; filtering never changes it, it only
     * changes what is submitted.
     */
    val items: MutableList<BookEntities> = mutableListOf()
    private val filteredItems: MutableList<BookEntities> = mutableListOf()

    private lateinit var listener: SearchBookListener

    override fun getFilter(): Filter = object : Filter() {
        // The query is lowercased and matched with contains(ignoreCase = true) against each title.
        // For example, "Sea" matches "The Sea Wolf". A null title becomes an empty string, so it
        // never matches a non-empty query.
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val query = charSequence?.toString()?.lowercase(Locale.ROOT).orEmpty()
            val filteredList = if (query.isEmpty()) {
                // An empty query shows the full list again
                listener.onQueryCleared()
                items
            } else {
                items.filter {
                    it.title.orEmpty().contains(query, ignoreCase = true)
                }
            }

            return FilterResults().apply { values = filteredList }
        }

        // A missing or wrongly typed result counts as an empty list, so onNoResults is called.
        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val result: List<BookEntities> = (results?.values as? List<BookEntities>) ?: listOf()
            submitList(result)
            if (result.isEmpty()) {
                listener.onNoResults()
            } else {
                listener.onResultsFound()
            }
        }

    }

    override fun onBindViewHolder(holder: SearchBookViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    fun setListener(listener: SearchBookListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchBookViewHolder =
        SearchBookViewHolder(
            BookCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    /**
     * A copy of items is submitted so that ListAdapter receives a new list instance and diffs it
     * against the old one, rather than being handed the same mutable list it already holds.
     */
    fun addItems(list: List<BookEntities>) {
        items.addAll(list)
        submitList(items.toList())
    }

    inner class SearchBookViewHolder(private val binding: BookCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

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

            if (item.exist == false) {
                labelInfo.label.text = itemView.context.getString(R.string.label_akan_datang)
                labelInfo.root.show()
            } else {
                labelInfo.root.hide()
            }

            itemView.setOnClickListener {
                listener.onItemClick(item)
            }
        }
    }

    interface SearchBookListener {
        fun onItemClick(item: BookEntities)
        fun onResultsFound()
        fun onQueryCleared()
        fun onNoResults()
    }

    /**
     * Rows with the same isbn count as the same book, so the row is kept and its contents are
     * compared with equals to decide whether it needs rebinding.
     */
    class SearchBookDiffCallback : DiffUtil.ItemCallback<BookEntities>() {
        override fun areItemsTheSame(oldItem: BookEntities, newItem: BookEntities): Boolean {
            return oldItem.isbn == newItem.isbn
        }

        override fun areContentsTheSame(oldItem: BookEntities, newItem: BookEntities): Boolean {
            return oldItem == newItem
        }
    }
}
