/*
 * Data class for a meta_key / meta_value string pair, each defaulting to "-" when missing.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotographerName(
        @Json(name = "meta_key")
        val metaKey: String? = "-",
        @Json(name = "meta_value")
        val metaValue: String? = "-"
)
