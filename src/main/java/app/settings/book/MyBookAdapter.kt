/*
 * Lists the user's saved books, with an optional banner row, in one RecyclerView. getItemViewType
 * sorts items into banner and book rows, and onCreateViewHolder and onBindViewHolder inflate and
 * bind the matching holder by casting back from the untyped list. The owning screen fills the list
 * through addBanner and addItems and takes the banner away with removeFirstBanner. Book clicks and
 * banner closes go to the MyBookListener set through setOnItemClickCallback, which must be set
 * before any row can be clicked.
 */
package app.settings.book

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.datetime.DateUtils
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.inflateChildLayout
import app.paywall2.show
import app.recommend.BannerBooks
import app.ui.binding.BookItemBinding2
import app.ui.binding.DeleteNotificationBinding
import app.util3.StringHelper
import book.LocalEBookEntities
import id.kompas.app.R

class MyBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items appear in the order they were added, so the banner is only first when addBanner runs
     * before addItems on an empty list.
     */
    private var items: MutableList<Any> = mutableListOf()

    private lateinit var onItemClickCallback: MyBookListener

    /**
     * Any item other than BannerBooks or LocalEBookEntities throws here, because these are the
     * only two view types the adapter can create.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is BannerBooks -> TYPE_BANNER
            is LocalEBookEntities -> TYPE_BOOK
            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_BANNER -> BannerViewHolder(
                inflateChildLayout(parent, R.layout.deleterecommend_book_banner)
            )

            TYPE_BOOK -> LocalBookViewHolder(
                inflateChildLayout(parent, R.layout.item_list_my_book_v2_rev)
            )

            else -> throw IllegalArgumentException("Undefined view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            TYPE_BANNER -> {
                with(holder as BannerViewHolder) {
                    val item = items[position] as BannerBooks
                    bind(item)
                }
            }

            TYPE_BOOK -> {
                with(holder as LocalBookViewHolder) {
                    val item = items[position] as LocalEBookEntities
                    bind(item)
                }
            }
        }
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes whatever is at position 0 without checking its type, so it assumes the banner was
     * added first; on an empty list, removeAt throws IndexOutOfBoundsException.
     */
    fun removeFirstBanner() {
        items.removeAt(0)
        notifyItemRemoved(0)
        // The following notifyDataSetChanged redraws every row anyway, so the rows that moved up
        // one position are rebound with their new positions.
        notifyItemRangeChanged(0, items.size)
        notifyDataSetChanged()
    }

    fun addBanner(banner: BannerBooks) {
        items.add(banner)
        notifyDataSetChanged()
    }

    fun addItems(data: List<LocalEBookEntities>) {
        items.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnItemClickCallback(onItemClickCallback: MyBookListener) {
        this.onItemClickCallback = onItemClickCallback
    }

    inner class LocalBookViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = BookItemBinding2.bind(itemView)

        /**
         * All views are set on every bind because rows are recycled between different books.
         */
        fun bind(bookItems: LocalEBookEntities) = with(binding) {
            ImageLoader.loadCircular(
                itemView.context,
                bookItems.thumbnail,
                imgBook,
                R.drawable.ic_placeholder_ebook,
                12f
            )

            // Only recommended books carry a days-left badge
            if (bookItems.type == "recommended") {
                clDaysLeft.show()
                tvDaysLeft.text = itemView.context.getString(
                    R.string.book_days_left,
                    DateUtils.daysBetween(bookItems.endDate)
                )
            } else {
                clDaysLeft.hide()
            }

            tvAuthor.text = bookItems.author
            tvBookTitle.text = bookItems.title

            root.setOnClickListener {
                onItemClickCallback.onBookClicked(bookItems)
            }
        }
    }

    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = DeleteNotificationBinding.bind(itemView)

        /**
         * When isShow is false, the root is hidden and no close listener is attached in that bind.
         */
        fun bind(booksItems: BannerBooks) = with(binding) {
            if (booksItems.isShow) {
                root.show()

                // The title is truncated to 17 characters before it goes into the string resource,
                // and the formatted text then goes through htmlToPlainText before display.
                deleteText.text = StringHelper.htmlToPlainText(itemView.context.getString(
                    R.string.delete_books_notification_banner_1,
                    StringHelper.truncate(booksItems.titleBooks, 17)
                ))
                closeIcon.setOnClickListener {
                    onItemClickCallback.onBannerClosed()
                }
            } else {
                root.hide()
            }
        }
    }

    interface MyBookListener {
        fun onBookClicked(book: LocalEBookEntities)
        fun onBannerClosed()
    }

    companion object {
        private const val TYPE_BANNER = 0
        private const val TYPE_BOOK = 1
    }
}
