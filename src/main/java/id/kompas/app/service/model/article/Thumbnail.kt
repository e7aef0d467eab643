/*
 * Holds height, mime type, permalink and width, taking 0 or "-" when a JSON key is absent.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnail(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
