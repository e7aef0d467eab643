/*
 * Holds one search-result record as ten required, non-null typed fields. @Json maps the camelCase
 * properties to snake_case keys, while article_source, id and pid use their JSON keys directly as
 * property names.
 */
package id.kompas.app.service.model.searchFilter

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResultFields(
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
