/*
 * Holds a thumbnail's size, MIME type and permalink, defaulting to 0 or "-"; the JSON key
 * mime-type fills mimetype.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMediumX (
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimetype: String?= "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
