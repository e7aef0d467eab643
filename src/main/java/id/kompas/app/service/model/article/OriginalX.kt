/*
 * Data class for a JSON object whose mime-type and permalink strings default to "-" when absent.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OriginalX(
        @Json(name = "mime-type")
        val mimeType: String? = "-",
        val permalink: String? = "-"
)
