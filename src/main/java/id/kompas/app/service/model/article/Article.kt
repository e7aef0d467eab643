/*
 * Describes one article as decoded from JSON: every property is nullable and has a default, so a
 * key absent from the payload takes its default ("-", 0, false, "" or null), while a key sent as
 * JSON null stays null.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "article_by_line")
    val articleByLine: ArticleByLine? = null,
    val editors: List<String>? = null,
    val excerpt: String? = "-",
    val image_counter: Int? = 0,
    @Json(name = "is_freemium")
    val isFreemium: Boolean? = false,
    val keyword: Keyword? = null,
    val meta: Meta? = null,
    val name: String? = "-",
    val permalink: String? = "-",
    @Json(name = "published_date")
    val publishedDate: String? = "-",
    @Json(name = "published_date_gmt")
    val publishedDateGmt: String? = "-",
    val status: String? = "-",
    val terms: Terms? = null,
    val thumbnails: Thumbnails? = null,
    val title: String? = "-",
    var isBookmark: Boolean? = false,
    var audio: String? = "",
)
