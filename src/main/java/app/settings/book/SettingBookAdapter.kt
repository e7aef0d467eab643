/*
 * Shows local e-books as rows with a thumbnail, author, title and a checkbox. Each row's checkbox
 * reports changes to the OnBookActionListener. The checked state drawn for a row comes from
 * selectedItems, which callers change through selectBook, deselectBook, replaceSelectedItems and
 * clearSelection. Only the bulk methods call notifyDataSetChanged, so single-book selection
 * changes are not redrawn until rows are rebound.
 */
package app.settings.book

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BookItemBinding4
import book.LocalEBookEntities
import id.kompas.app.R
import app.image.ImageLoader

class SettingBookAdapter(
    private val listener: OnBookActionListener
) : RecyclerView.Adapter<SettingBookAdapter.SettingBookViewHolder>() {

    /**
     * Called on every checkbox change, including changes caused by bind setting isChecked; the
     * adapter does not update selectedItems itself on these calls.
     */
    interface OnBookActionListener {
        fun onBookSelected(item: LocalEBookEntities)
        fun onBookDeselected(item: LocalEBookEntities)
    }

    private var items: MutableList<LocalEBookEntities> = mutableListOf()
    /**
     * Membership is tested with contains, so LocalEBookEntities equality decides whether a book
     * counts as selected.
     */
    private val selectedItems: MutableList<LocalEBookEntities> = mutableListOf()

    class SettingBookViewHolder(
        view: View,
        private val adapter: SettingBookAdapter
    ) : RecyclerView.ViewHolder(view) {

        private val binding = BookItemBinding4.bind(view)

        private var book: LocalEBookEntities? = null

        init {
            // Registered once per holder; changes before the first bind are ignored because book
            // is still null.
            binding.cbBook.setOnCheckedChangeListener { buttonView, isChecked ->
                book?.let {
                    if(isChecked) {
                        adapter.listener.onBookSelected(it)
                    } else {
                        adapter.listener.onBookDeselected(it)
                    }
                }

            }
        }
        fun bind(item: LocalEBookEntities) {
            // book is assigned before the checkbox is set, so any callback fired by the isChecked
            // assignment below reports this item.
            book = item

            ImageLoader.loadImageWithOptions(itemView.context, item.thumbnail, binding.ivBookThumbnail, "FIT_CENTER")

            binding.tvBookAuthor.text = item.author
            binding.tvBookTitle.text = item.title
            binding.cbBook.isChecked = adapter.selectedItems.contains(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SettingBookViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingBookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_book, parent, false)
        return SettingBookViewHolder(view, this)
    }

    fun addItems(newItems: List<LocalEBookEntities>) {
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun selectBook(item: LocalEBookEntities) {
        // The contains check keeps each book in selectedItems at most once.
        if (!selectedItems.contains(item)) {
            selectedItems.add(item)
        }
    }

    fun deselectBook(item: LocalEBookEntities) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        }
    }

    /**
     * Returns selectedItems itself typed as a read-only List, so later selection changes show
     * through it.
     */
    fun selectedBooks(): List<LocalEBookEntities> = selectedItems

    fun hasSelectedItems(): Boolean = selectedItems.isNotEmpty()

    fun replaceSelectedItems(newSelectedItems: List<LocalEBookEntities>) {
        selectedItems.clear()
        selectedItems.addAll(newSelectedItems)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
    }
}
