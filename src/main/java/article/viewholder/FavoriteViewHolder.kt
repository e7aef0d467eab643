/*
 * Binds one favourite article into a list row and routes row, time-tag and share taps to an
 * optional FavoriteClickListener. Unlike the other article holders, listeners are attached once in
 * init and read the item from currentItem, which bind sets. Taps before the first bind find
 * currentItem null and are ignored. After that, each tap reports whichever item was bound last.
 */
package article.viewholder

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.recyclerview.widget.RecyclerView
import app.article.label.bindLabel
import app.clicks.setSafeClickListener
import app.datetime.DateUtils
import app.image.ImageLoader
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.ItemListArticleFavoritePembacaBinding
import app.util3.StringHelper.htmlToPlainText
import id.kompas.app.R
import id.kompas.app.service.model.cds.favorite.Result

/**
 * ViewHolder untuk daftar artikel favorit.
 */
class FavoriteViewHolder(
    private val binding: ItemListArticleFavoritePembacaBinding,
    private val listener: FavoriteClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Written only by bind and read by the click lambdas registered in init.
     */
    private var currentItem: Result? = null

    init {
        binding.root.setSafeClickListener {
            // Tapping the row and tapping the time tag both report onItemClick; the tag has no
            // callback of its own.
            currentItem?.let { listener?.onItemClick(it) }
        }
        binding.tvTimeTag.setSafeClickListener {
            currentItem?.let { listener?.onItemClick(it) }
        }
        binding.ivShare.setSafeClickListener {
            currentItem?.let { listener?.onShareClick(it) }
        }
    }

    fun bind(item: Result, position: Int) {
        currentItem = item

        // The first row (position 0) has no header line; every later row shows one.
        if (position > 0) {
            binding.lineHeader.show()
        } else {
            binding.lineHeader.hide()
        }

        binding.tvTitle.text = item.title.htmlToPlainText()
        binding.tvDescription.text = item.body.htmlToPlainText()
        binding.ivPhoto.setImageResource(R.drawable.ic_placeholder_articles)
        // Any exception thrown while building the time text, including from date formatting,
        // leaves the tag empty instead of failing the bind.
        binding.tvTimeTag.text = try {
            SpannableStringBuilder().apply {
                append(DateUtils.formatRelativeOrTime(item.publishedDate))
                // Non-breaking spaces around the middle dot keep the separator from wrapping away
                // from the date or keyword.
                append("\u00A0\u00B7\u00A0")
                inSpans(
                    ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.dusty_gray))
                ) {
                    append(item.keyword.htmlToPlainText().orEmpty())
                }
            }
        } catch (e: Exception) {
            ""
        }
        val ctx = binding.root.context
        // Loading is always attempted, with an empty URL when no large-size permalink exists.
        ImageLoader.loadImageWithOptions(
            context = ctx,
            url = item.thumbnails.sizes.large?.permalink.orEmpty(),
            view = binding.ivPhoto,
            scale = "CENTER_CROP",
            placeholder = R.drawable.ic_placeholder_articles
        )

        binding.llLabel.bindLabel(item.labels, item.source)
    }

    interface FavoriteClickListener {
        fun onShareClick(item: Result)
        fun onItemClick(item: Result)
    }
}
