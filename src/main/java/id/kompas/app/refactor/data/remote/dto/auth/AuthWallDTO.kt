/*
 * Holds the auth wall fields read from JSON, each nullable and null by default; is_facebook_enable
 * maps to isFacebookEnable.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthWallDTO (
    @Json(name = "description") val description: String? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "image") val image: String? = null,
    @Json(name = "is_facebook_enable") val isFacebookEnable: Boolean? = null,
    @Json(name = "title") val title: String? = null,
)
