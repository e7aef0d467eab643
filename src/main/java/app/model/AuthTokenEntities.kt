/*
 * Holds an access and refresh token pair; both are nullable and default to empty strings.
 */
package app.model

data class AuthTokenEntities (
    val accessToken              : String? = "",
    val refreshToken             : String? = ""
)
