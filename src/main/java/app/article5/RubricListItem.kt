package app.article5

import app.util3.StringHelper

/**
 * One row of a rubric's article list: an article, an ad slot at a list position, or the offering
 * banner shown to readers without a subscription. Each row gets its own id, kept by copies.
 */
sealed class RubricListItem {
    abstract val id: String

    data class ArticleItem(
        val article: ArticleData,
        override val id: String = StringHelper.generateUniqueId()
    ) : RubricListItem() {
        fun withBookmark(isBookmarked: Boolean): ArticleItem =
            copy(article = article.copy(isBookmarked = isBookmarked))
    }

    data class BannerItem(val banner: Int, override val id: String = StringHelper.generateUniqueId()) : RubricListItem()

    data class OfferingItem(override val id: String = StringHelper.generateUniqueId()) : RubricListItem()
}
