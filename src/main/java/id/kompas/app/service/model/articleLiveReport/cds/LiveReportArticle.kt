package id.kompas.app.service.model.articleLiveReport.cds

import id.kompas.app.service.model.articleLiveReport.Meta

/**
 * An article row of a live report, as Article.toDomain() gives it to the live report list.
 */
data class LiveReportArticle(
    val excerpt: String? = null,
    val permalink: String? = null,
    val publishedDate: String? = null,
    val thumbnails: Thumbnails? = null,
    val title: String? = null,
    val meta: Meta? = null
)
