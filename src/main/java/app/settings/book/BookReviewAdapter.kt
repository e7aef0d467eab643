/*
 * Shows books as cards in a horizontal strip, at most 10 of them, each with a cover, title, author
 * and optional label. addItems appends the first 10 of each batch and redraws everything.
 * getItemCount also caps the count at 10, so books stored past that limit are never shown. A tap
 * on a cover reports the book through the listener set with setOnItemClickCallback.
 */
package app.settings.book

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.setDebouncedClickListener
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.invisible
import app.paywall2.show
import app.ui.binding.BookItemBinding
import book.BookEntities
import helper.TextLayoutHelper
import id.kompas.app.R

class BookReviewAdapter : RecyclerView.Adapter<BookReviewAdapter.ReviewHolder>() {
    var items = mutableListOf<BookEntities>()
    class ReviewHolder(view : View) : RecyclerView.ViewHolder(view) {
        val binding = BookItemBinding.bind(view)

    }
    private lateinit var onItemClickCallback : OnItemClickListener

    /**
     * Converts dp to pixels for the screen density and truncates: 12 dp at density 2.625 is 31.5,
     * which gives 31.
     */
    private fun Context.dpToPx(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }

    private fun View.dpToPx(dp: Float): Int {
        return context.dpToPx(dp)
    }

    @SuppressLint("UseKtx")
    fun View.setLeftMargin(left: Float?) {
        // A view without margin parameters, or a null value, leaves the margin unchanged.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val p = layoutParams as ViewGroup.MarginLayoutParams
            if (left != null) p.leftMargin = this.dpToPx(left)
        }
    }

    @SuppressLint("UseKtx")
    fun View.setRightMargin(right: Float?) {
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val p = layoutParams as ViewGroup.MarginLayoutParams
            if (right != null) p.rightMargin = this.dpToPx(right)
        }
    }

    override fun getItemCount(): Int {
        return items.size.coerceAtMost(10)
    }

    override fun onBindViewHolder(holder: ReviewHolder, position: Int) {
        holder.binding.apply {
            tvBookTitle.text = items[position].title
            TextLayoutHelper.viewTvTitleExpand(tvBookTitle, clBookAuthor, 4, 4)
            tvAuthor.text = items[position].author
            val imageUrl = items[position].img ?: "-"
            val context = holder.itemView.context
            ImageLoader.loadCircular(context, imageUrl, imgBook, R.drawable.ic_placeholder_ebook, 12f)
            // Only an explicit false shows the label, and true or null counts as existing.
            if (items[position].exist == false){
                llLabel.label.text = holder.itemView.context.getString(R.string.label_akan_datang)
                llLabel.root.show()
            }
            else{
                val root = llLabel.root
                // If any book shows the label, rows without it use invisible rather than hide.
                if(items.any { it.exist == false }) root.invisible() else root.hide()
            }
          // The listener captures the position from this bind and throws if no callback has been
          // set yet.
          imgBook.setDebouncedClickListener{
              onItemClickCallback.onItemClick(items[position])
          }

            // Both branches set the margin so a recycled card never keeps another position's
            // spacing: the first card is 12 dp from the left and each later card 24 dp from the
            // one before.
            if (position == 0) {
                container.setLeftMargin(12f)

            } else {
                container.setLeftMargin(24f)
            }

            // The last item gets 12 dp on the right and every other card gets none.
            if (position == items.size - 1) {
                container.setRightMargin(12f)

            } else {
                container.setRightMargin(0f)
            }
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_list_book_rev, parent, false)
        return ReviewHolder(view)
    }
    fun addItems(data: List<BookEntities>){
        // Appends rather than replaces, so a second call keeps the earlier books in front.
        items.addAll(data.take(10))
        notifyDataSetChanged()
    }

    fun setOnItemClickCallback(onItemClickCallback: OnItemClickListener) {
        this.onItemClickCallback = onItemClickCallback
    }

    interface OnItemClickListener{
        fun onItemClick(data: BookEntities)
    }
}
