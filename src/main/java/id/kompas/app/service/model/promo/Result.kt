/*
 * Payload of a Promo: optional meta and a required promotions list.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    val meta: Meta? = null,
    val promotions: List<Promotion>
)
