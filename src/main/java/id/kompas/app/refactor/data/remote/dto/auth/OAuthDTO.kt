/*
 * Token response whose snake_case JSON keys map to camelCase properties. Every property is
 * nullable and defaults to an empty string, or to zero for expiresIn.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuthDTO(
    @Json(name = "access_token")
    val accessToken: String? = "",
    @Json(name = "expires_in")
    val expiresIn: Int? = 0,
    @Json(name = "refresh_token")
    val refreshToken: String? = "",
    val scope: String? = "",
    @Json(name = "token_type")
    val tokenType: String? = "",
    @Json(name = "id_token")
    val idToken: String? = ""
)
