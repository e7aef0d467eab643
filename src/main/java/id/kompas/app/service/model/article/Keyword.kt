/*
 * A keyword pair read from the JSON keys meta_key and meta_value, each defaulting to "-".
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Keyword(
    @Json(name = "meta_key") val metaKey: String? = "-",
    @Json(name = "meta_value") val metaValue: String? = "-"
)
