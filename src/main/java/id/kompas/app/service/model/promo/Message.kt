/*
 * Wraps one optional message string, defaulting to "-" when absent.
 */
package id.kompas.app.service.model.promo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val message: String? = "-"
)
