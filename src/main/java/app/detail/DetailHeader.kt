/*
 * Groups the values an article header displays: title, excerpt, byline, publish date, thumbnail,
 * category and tag lists, plus sponsor text and brief or ICM flags.
 */
package app.detail

import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

/**
 * articleByLine, publishedDate, thumbnail and slug must be given non-null. title, excerpt,
 * category, categories and tags must also be passed but may be null.
 */
data class DetailHeader(
    val content: List<DetailArticleEntities.ContentEntities>? = null,
    val title: CharSequence?,
    val excerpt: CharSequence?,
    val articleByLine: String,
    val publishedDate: String,
    val thumbnail: String,
    val slug: String,
    val category: CharSequence?,
    val exceprptTaja: String? = "",
    val sponsoredByTaja: String? = "",
    val sponsorLogoTaja: String? = "",
    val subtitleTaja: String? = "",
    val photographerName: String? = "",
    val categories : List<DetailArticleEntities.CategoryEntities> ?,
    val tags : List<DetailArticleEntities.PostTagEntities> ?,
    val permalink: String? = "",
    val name: String? = "",
    val editor: String? = null,
    val isICMType: Boolean = false,
    val isBriefArticle: Boolean = false,
    val cover: DetailArticleEntities.Cover? = null
)
