package id.kompas.app.service.model.testing.requestFailed

import com.squareup.moshi.JsonClass

/**
 * Represents a message object with a success field.
 *
 * @property success Success value.
 */
@JsonClass(generateAdapter = true)
data class Message(
    val success: String
)
