package id.kompas.app.service.model.testing.requestFailed

import com.squareup.moshi.JsonClass

/**
 * Represents a result object with a success field.
 *
 * @property success Success value.
 */
@JsonClass(generateAdapter = true)
data class Result(
    val success: String
)
