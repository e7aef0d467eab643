/*
 * Response envelope holding a code, a message, a result and a status.
 */
package id.kompas.app.service.model.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike the other envelopes, code defaults to null and status to an empty string.
 */
@JsonClass(generateAdapter = true)
data class CheckSubscription(
    @Json(name = "code") val code : Int? = null,
    @Json(name = "message") val message : Message? = null,
    @Json(name = "result") val result : Result? = null,
    @Json(name = "status") val status : String? = ""
)
