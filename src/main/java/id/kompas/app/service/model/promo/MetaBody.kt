/*
 * Describes body length, an optional Shortcode and a type, with defaults.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaBody(
    val length: Int? = 0,
    val shortcode: Shortcode? = null,
    val type: String? = "-"
)
