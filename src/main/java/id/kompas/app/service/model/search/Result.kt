/*
 * Holds one search result as eleven required, non-null members, each with its own type; the @Json
 * names tie JSON keys such as "_meta" and "post_title" to these properties.
 */
package id.kompas.app.service.model.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses the class ResultJsonAdapter for this type rather than
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "_meta")
    val meta: MetaX,
    @Json(name = "article_source")
    val article_source: ArticleSource,
    val id: Id,
    val pid: Pid,
    @Json(name = "post_author")
    val postAuthor: PostAuthor,
    @Json(name = "post_category")
    val postCategory: PostCategory,
    @Json(name = "post_date")
    val postDate: PostDate,
    @Json(name = "post_desc")
    val postDesc: PostDesc,
    @Json(name = "post_status")
    val postStatus: PostStatus,
    @Json(name = "post_title")
    val postTitle: PostTitle,
    @Json(name = "post_url")
    val postUrl: PostUrl
)
