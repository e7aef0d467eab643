package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Body of the logout request; refreshToken is required.
 */
@JsonClass(generateAdapter = true)
data class LogoutRequest(
    val refreshToken: String
)
