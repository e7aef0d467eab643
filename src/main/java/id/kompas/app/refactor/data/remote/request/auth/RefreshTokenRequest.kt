package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Body of the token refresh request; refreshToken is required.
 */
@JsonClass(generateAdapter = true)
data class RefreshTokenRequest(
    val refreshToken: String
)
