/*
 * Holds a registration response read by Moshi: an optional code, message, status and list of
 * AuthWallDTO entries, each defaulting to null.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterWallDTO(

    @Json(name = "code")
    val code: Int? = null,

    @Json(name = "message")
    val message: String? = null,

    @Json(name = "result")
    val result: List<AuthWallDTO?>? = null,

    @Json(name = "status")
    val status: String? = null
)
