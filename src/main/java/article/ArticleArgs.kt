package article

import android.content.Context

/**
 * What opening an article needs: which article, where it was opened from, and for an ePaper
 * article its publish date and page.
 */
data class ArticleArgs(
    val articleId: String,
    val permalink: String?,
    val title: String?,
    val articleType: String,
    val context: Context,
    val lastPartnerBrand: String,
    val lastPartnerServices: String,
    val sourceOfArticle: String,
    val isSlug: Boolean,
    val fromMenu: String,
    val publishDate: String,
    val pageNumber: Int,
)
