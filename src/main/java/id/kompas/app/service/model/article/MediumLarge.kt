/*
 * Holds a media entry's height, width, MIME type and permalink. When a JSON key is missing, the
 * numbers become 0 and the strings become "-".
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLarge(
    val height: Int? = 0,
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
