/*
 * Models one source record read from JSON. All eight properties are nullable and default to null,
 * so an object missing some keys still constructs through the defaults path of its adapter.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AikoSource(
    @Json(name = "article_url") val articleUrl: String? = null,
    @Json(name = "content") val content: String? = null,
    @Json(name = "excerpt") val excerpt: String? = null,
    @Json(name = "item_id") val itemId: String? = null,
    @Json(name = "published_date") val publishedDate: String? = null,
    @Json(name = "similarity_score") val similarityScore: Double? = null,
    @Json(name = "thumbnail_url") val thumbnailUrl: String? = null,
    @Json(name = "title") val title: String? = null
)
