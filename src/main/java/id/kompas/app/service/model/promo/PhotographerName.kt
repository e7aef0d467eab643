/*
 * Key/value pair read from a "photographer-name" object; absent keys default to "-".
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhotographerName(
    @Json(name = "meta_key")
    val metaKey: String? = "-",
    @Json(name = "meta_value")
    val metaValue: String? = "-"
)
