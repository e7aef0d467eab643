package id.kompas.app.refactor.data.remote.request.account

import com.squareup.moshi.JsonClass

/**
 * Sample Request:
 * {
 *  "type": "login",
 *  "value": "example@example.com"
 * }
 */

@JsonClass(generateAdapter = true)
data class CheckRegisteredAuthRequest(
    val type: String,
    val value: String
)
