/*
 * Moshi-generated JSON model for a response message carrying a single success string.
 */
package id.kompas.app.refactor.data.remote.dto.shared

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Message(
    val success: String? = ""
)
