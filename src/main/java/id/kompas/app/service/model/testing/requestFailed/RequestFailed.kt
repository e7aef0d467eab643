package id.kompas.app.service.model.testing.requestFailed

import com.squareup.moshi.JsonClass

/**
 * Represents a failed request with a code, message, result and status.
 *
 * @property code Code associated with the failed request.
 * @property message Message object.
 * @property result Result object containing success information.
 * @property status Status of the failed request.
 */
@JsonClass(generateAdapter = true)
data class RequestFailed(
    val code: Int,
    val message: Message,
    val result: Result,
    val status: String
)
