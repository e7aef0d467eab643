/*
 * Binds one article from a shared list into a compact card showing title, time and category line,
 * thumbnail, bookmark state and label badge. Each bind attaches new click listeners that capture
 * that call's Result and position, so a recycled holder always reports the item it last bound.
 * Taps are forwarded to an optional ArticleClickListener; if the listener is null, taps do
 * nothing.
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
import app.header.LineHeaderHelper
import app.image.ImageLoader
import app.ui.binding.DefaultArticleBinding
import app.util3.ArticleCategoryHelper
import app.util3.StringHelper.htmlToPlainText
import id.kompas.app.R
import id.kompas.app.service.model.cds.article.Result

/**
 * ViewHolder untuk Default Article.
 */
class DefaultArticleViewHolder(
    private val binding: DefaultArticleBinding,
    private val listener: ArticleClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: List<Result>, position: Int) {
        // Position must be a valid index into the list, or the lookup throws
        // IndexOutOfBoundsException.
        val result = item[position]
        // categoryName holds the first category's slug, and categorySlug holds its name as plain
        // text. Both fall back to "" when there are no categories. The tag tap passes categorySlug
        // first and categoryName second.
        val categoryName = result.categories?.firstOrNull()?.slug ?: ""
        val categorySlug = result.categories?.firstOrNull()?.name.htmlToPlainText() ?: ""

        // Line header
        LineHeaderHelper.bind(binding.lineHeader, position, false)

        // Judul artikel
        binding.tvTitle.text = result.title.htmlToPlainText()

        // Tag waktu + kategori
        binding.tvTimeTag.text = SpannableStringBuilder().apply {
            append(DateUtils.formatRelativeOrTime(result.publishedDate))
            append(" · ")
            inSpans(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5))) {
                append(categorySlug)
            }
        }

        // Gambar
        binding.ivPhoto.setImageResource(R.drawable.ic_placeholder_articles)
        // The placeholder set just above replaces any image from a previous bind. A load starts
        // only when a large-size permalink exists; otherwise the placeholder stays.
        result.thumbnails.sizes.large?.permalink?.let {
            ImageLoader.loadImageWithOptions(
                context = itemView.context,
                url = it,
                view = binding.ivPhoto,
                scale = "CENTER_CROP",
                placeholder = R.drawable.ic_placeholder_articles
            )
        }

        // Bookmark
        if (result.isBookmarked) {
            binding.ivBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24)
        } else {
            binding.ivBookmark.setImageResource(R.drawable.ic_bookmark)
        }

        // Click listeners
        binding.root.setSafeClickListener {
            // The item's own type is reported, with isSlug false.
            listener?.onArticleClick(result, ArticleCategoryHelper.resolveArticleType(result.categories), false)
        }
        // The position and bookmark flag are the values captured at this bind, not read again at
        // tap time.
        binding.ivBookmark.setSafeClickListener {
            listener?.onBookmarkClick(
                result.name, position, result.isBookmarked,
                result.title, result.categories, result.isFreemium
            )
        }
        binding.tvTimeTag.setSafeClickListener {
            listener?.onTagClick(categorySlug, categoryName)
        }
        binding.ivShare.setSafeClickListener {
            listener?.onShareClick(result)
        }

        // Label badge
        binding.llLabel.bindLabel(result.labels, result.articleType)
    }
}
