/*
 * Models the rows of an article list as one closed set of types, each carrying an id, so code that
 * switches on the item kind must handle every subtype; typeLabel maps each kind to display text.
 */
package app.article4

import app.util3.StringHelper

// ── Sealed class untuk struktur list ──────────────────────────────────────────

sealed class ArticleListItem {
    abstract val id: String

    /**
     * The id defaults to the title, so two headers with the same title get the same id and compare
     * equal.
     */
    data class Header(
        val title: String,
        override val id: String = title
    ) : ArticleListItem()

    data class FeaturedArticle(
        val article: TordaRexArticle,
        override val id: String = StringHelper.generateUniqueId()
    ) : ArticleListItem()

    data class StandardArticle(
        val article: TordaRexArticle,
        override val id: String = StringHelper.generateUniqueId()
    ) : ArticleListItem()

    data class SectionDivider(
        override val id: String = StringHelper.generateUniqueId()
    ) : ArticleListItem()

    data class ArticleDivider(
        override val id: String = StringHelper.generateUniqueId()
    ) : ArticleListItem()

    /** Label teks tipe item */
    val typeLabel: String
        get() = when (this) {
            is Header          -> "Header"
            is FeaturedArticle -> "Featured Article"
            is StandardArticle -> "Standard Article"
            is SectionDivider  -> "Section Divider"
            is ArticleDivider  -> ""
        }
}
