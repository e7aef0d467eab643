/*
 * Holds one live-report article as Moshi decodes it, mapping snake_case JSON keys to camelCase
 * properties. Every property is nullable. When a key is absent, strings default to "-", the
 * counter to 0 and flags to false. isBookmark alone is a var that callers may change after
 * decoding.
 */
package id.kompas.app.service.model.articleLiveReport

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "article_by_line")
    val articleByLine: String? = "-",
    val editors: List<Any>? = null,
    val excerpt: String? = "-",
    @Json(name = "image_counter")
    val imageCounter: Int? = 0,
    @Json(name = "is_freemium")
    val isFreemium: Boolean? = false,
    val keyword: String? = "-",
    @Json(name = "last_article")
    val lastArticle: LastArticle? = null,
    val meta: Meta? = null,
    val name: String? = "-",
    val permalink: String? = "-",
    @Json(name = "published_date")
    val publishedDate: String? = "-",
    @Json(name = "published_date_gmt")
    val publishedDateGmt: String? = "-",
    val status: String? = "-",
    val terms: Any? = null,
    val thumbnails: String? = "-",
    val title: String? = "-",
    var isBookmark: Boolean? = false
)
