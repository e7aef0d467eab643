/*
 * Holds access and refresh tokens with expiry and type; absent JSON keys default to "-" strings
 * and 0 expiry.
 */
package id.kompas.app.service.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Auth(
    @Json(name = "access_token")
    val accessToken: String? = "-",
    @Json(name = "refresh_token")
    val refreshToken: String? = "-",
    @Json(name = "expired_at")
    val expiredAt: Int? = 0,
    val type: String? = "-"
)
