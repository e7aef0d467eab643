/*
 * Top-level promo response; only result is required, the others have defaults.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Promo(
    val code: Int? = 0,
    val message: Message? = null,
    val result: Result,
    val status: String? = "-"
)
