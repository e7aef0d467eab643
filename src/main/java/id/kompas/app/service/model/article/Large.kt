/*
 * The large variant, with height, width, MIME type and permalink. Absent numbers default to 0 and
 * absent strings to "-".
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Large(
    val height: Int? = 0,
    @Json(name = "mime-type") val mimeType: String? = "-",
    val permalink: String? = "-",
    val width: Int? = 0
)
