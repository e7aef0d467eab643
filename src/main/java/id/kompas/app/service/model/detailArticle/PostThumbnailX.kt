/*
 * Holds an image's size, MIME type and link. The JSON key "mime-type" maps to mimetype, and
 * omitted fields default to 0 or "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostThumbnailX(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimetype: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
