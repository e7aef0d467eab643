/*
 * Holds the same nullable height, mime type, permalink and width, defaulting to 0 or "-".
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailX(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
