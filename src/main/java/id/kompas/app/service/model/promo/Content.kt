/*
 * Holds a promo body string and its nested metadata for Moshi parsing.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Content(
    val body: String? = "-",
    @Json(name = "meta_body")
    val metaBody: MetaBody? = null
)
