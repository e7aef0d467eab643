/*
 * Same shape and defaults as Thumbnail: missing keys give 0 or "-", and mime-type maps to
 * mimeType.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMedium(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
