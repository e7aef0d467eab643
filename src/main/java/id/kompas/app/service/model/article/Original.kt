/*
 * Holds a MIME type and a permalink, and each one becomes "-" when its JSON key is missing.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Original(
    @Json(name = "mime-type")
    val mimeType: String? = "-",
    val permalink: String? = "-"
)
