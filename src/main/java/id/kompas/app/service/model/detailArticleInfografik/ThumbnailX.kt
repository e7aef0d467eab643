/*
 * Holds a thumbnail's size, its MIME type under the JSON key "mime-type" and its link, with 0 or
 * "-" when a key is absent.
 */
package id.kompas.app.service.model.detailArticleInfografik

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
