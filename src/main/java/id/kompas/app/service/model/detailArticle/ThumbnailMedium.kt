/*
 * Same shape and defaults as Thumbnail: an image's height, width, MIME type and link, defaulting
 * to 0 or "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMedium(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimetype: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
