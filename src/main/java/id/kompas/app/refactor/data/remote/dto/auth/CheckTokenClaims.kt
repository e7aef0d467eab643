/*
 * Holds the data, exp, iat and iss values of a token check; each is nullable and has no default.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenClaims(
    @Json(name = "data")
    var `data`: CheckTokenDataX?,
    @Json(name = "exp")
    var exp: Int?,
    @Json(name = "iat")
    var iat: Int?,
    @Json(name = "iss")
    var iss: String?
)
