/*
 * Feed entries: featured or standard article cards, and dividers.
 */
package app.article.feed

import app.util3.StringHelper
import id.kompas.app.service.model.cds.article.Result

sealed class ArticleItem {
    /**
     * Each subclass defaults this to a newly generated value, so items wrapping the same article
     * differ unless ids are passed.
     */
    abstract val id: String

    data class FeaturedArticle(val article: Result, override val id: String = StringHelper.generateUniqueId()) : ArticleItem()
    data class StandardArticle(val article: Result, override val id: String = StringHelper.generateUniqueId()) : ArticleItem()
    data class ArticleDivider(override val id: String = StringHelper.generateUniqueId()) : ArticleItem()
}
