/*
 * Message wrapper holding one text field, which is empty when the key is absent.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "message") val message: String? = ""
)
