/*
 * Featured image record with two required strings: the photographer name and the URL.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeaturedImage(
    val photographername: String,
    val url: String
)
