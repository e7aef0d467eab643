/*
 * Holds an OAuth2 token response; JSON keys are snake_case, and any absent key leaves an empty
 * string, or 0 for expiresIn.
 */
package id.kompas.app.service.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OAuth2Response(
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
    val idToken:String?=""
)
