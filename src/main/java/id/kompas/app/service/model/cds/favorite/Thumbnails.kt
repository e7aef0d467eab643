/*
 * Pairs a MetaXX and a Sizes value, both required when parsing JSON.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val meta: MetaXX,
    val sizes: Sizes
)
