/*
 * Holds an optional MetaX block and an untyped sizes value, both defaulting to null.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Shortcode(
    val meta: MetaX? = null,
    val sizes: Any? = null
)
