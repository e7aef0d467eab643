/*
 * Binds one article from a shared list into a fuller card than the default layout. It adds a
 * description, a photo counter for photo-type articles and an audio button. Each bind recomputes
 * visibility for the counter, audio and TTS views and reattaches every click listener with this
 * call's Result and position. This keeps recycled holders from showing or reporting a previous
 * article. The article type is resolved from the categories once for the counter, and again when
 * the card is tapped.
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
import app.paywall2.hide
import app.paywall2.show
import app.ui.binding.ArticleListItemBinding
import app.util3.ArticleCategoryHelper
import app.util3.ArticleFilter
import app.util3.StringHelper.htmlToPlainText
import id.kompas.app.R
import id.kompas.app.service.model.cds.article.Result

/**
 * ViewHolder untuk Personalized Article.
 */
class PersonalizedArticleViewHolder(
    private val binding: ArticleListItemBinding,
    private val listener: ArticleClickListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: List<Result>,
        position: Int,
        isPersonalization: Boolean? = false,
    ) {
        // Position must be a valid index into the list, or the lookup throws
        // IndexOutOfBoundsException.
        val result = item[position]
        val categoryName = result.categories?.firstOrNull()?.slug ?: ""
        // Same category fields as the default holder: categoryName is the first category's slug,
        // and categorySlug is its plain-text name. Both are "" when categories are null or empty.
        val categorySlug = result.categories?.firstOrNull()?.name.htmlToPlainText() ?: ""

        // Line header
        LineHeaderHelper.bind(binding.lineHeader, position, isPersonalization == true)

        // Image counter untuk artikel foto
        val articleType = ArticleCategoryHelper.resolveArticleType(result.categories)
        // The counter appears only for the three photo types with at least one image; for example,
        // galeri-foto with imageCounter 5 shows it and with 0 hides it.
        if ((articleType == "klinik-foto-kompas" ||
                    articleType == "galeri-foto" ||
                    articleType == "foto-cerita"
                    ) && result.imageCounter > 0
        ) {
            binding.llImageCounter.show()
            binding.tvImgCounter.text = itemView.context.getString(
                R.string.text_image_counter,
                result.imageCounter.toString()
            )
        } else {
            binding.llImageCounter.hide()
        }

        // Title
        binding.tvTitle.text = result.title.trim()

        // Description
        binding.tvDescription.text = result.excerpt.trim().htmlToPlainText()

        // Time tag with category
        try {
            // Any exception while building the time and category text, including from date
            // formatting, leaves the tag empty.
            binding.tvTimeTag.text =
                SpannableStringBuilder().apply {
                    append(DateUtils.formatRelativeOrTime(result.publishedDate))
                    append(" · ")
                    inSpans(ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.bahama_blue_v5))) {
                        append(categorySlug)
                    }
                }

        } catch (e: Exception) {
            binding.tvTimeTag.text = ""
        }

        binding.tvTimeTag.setSafeClickListener {
            listener?.onTagClick(categorySlug, categoryName)
        }

        // Image
        binding.ivPhoto.setImageResource(R.drawable.ic_placeholder_articles)
        // The placeholder set just above clears any image from a previous bind. A load is still
        // attempted with an empty URL when no large-size permalink exists.
        val imgUrl = result.thumbnails.sizes.large?.permalink.orEmpty()
        val context = itemView.context
        ImageLoader.loadImageWithOptions(
            context = context,
            url = imgUrl,
            view = binding.ivPhoto,
            scale = "CENTER_CROP",
            placeholder = R.drawable.ic_placeholder_articles
        )

        binding.root.setSafeClickListener {
            val articleType = ArticleCategoryHelper.resolveArticleType(result.categories)
            listener?.onArticleClick(
                result, articleType, articleType.startsWith("default", true)
            )
        }

        // Share
        binding.ivShare.setSafeClickListener {
            listener?.onShareClick(result)
        }

        // Bookmark
        if (result.isBookmarked) {
            binding.ivBookmark.setImageResource(R.drawable.ic_baseline_bookmark_24)
        } else {
            binding.ivBookmark.setImageResource(R.drawable.ic_bookmark)
        }
        binding.ivBookmark.setSafeClickListener {
            // The position and bookmark flag are the values captured at this bind, not read again
            // at tap time.
            listener?.onBookmarkClick(
                result.name,
                position,
                result.isBookmarked,
                result.title,
                result.categories,
                result.isFreemium
            )
        }

        // TTS / Audio button
        if (!ArticleFilter.isSpecialArticle(result) && result.audio != "") {
            // The audio button appears only for articles that isSpecialArticle rejects and whose
            // audio field is not empty. A listener is attached only in that branch.
            binding.ivPlayAudioPlayer.show()
            binding.ivPlayAudioPlayer.setSafeClickListener {
                listener?.onPlayAudioClick(result)
            }
        } else {
            binding.ivPlayAudioPlayer.hide()
        }
        // Hidden on every bind, so a played-state indicator left on a recycled view never carries
        // over.
        binding.layoutTtsPlayed.hide()

        // Label badge
        binding.llLabel.bindLabel(result.labels, result.articleType)
    }
}
