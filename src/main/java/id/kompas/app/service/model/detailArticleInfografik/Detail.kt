/*
 * Models an article detail decoded from JSON, nesting byline, keyword, meta, terms and thumbnails
 * objects beside text, counter and flag fields.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable. Absent excerpt, date, status and title fields default to a dash,
 * both flags to false, and the rest to null. editors has no fixed type.
 */
@JsonClass(generateAdapter = true)
data class Detail(
    @Json(name = "article_by_line") val articleByLine: ArticleByLine? = null,
    val editors: Any? = null,
    val excerpt: String? = "-",
    @Json(name = "image_counter") val imageCounter: Int? = null,
    @Json(name = "is_freemium") val isFreemium: Boolean? = false,
    val keyword: Keyword? = null,
    val meta: MetaX? = null,
    val name: String? = null,
    val permalink: String? = null,
    @Json(name = "published_date") val publishedDate: String? = "-",
    @Json(name = "published_date_gmt") val publishedDateGmt: String? = "-",
    val status: String? = "-",
    val terms: Terms? = null,
    val thumbnails: Thumbnails? = null,
    val title: String? = "-",
    val isBookmark: Boolean? = false
)
