/*
 * Holds OAuth token fields; expiresIn is an Int and the rest are non-null strings.
 */
package app.model

data class OAuthEntities (
    val accessToken  : String,
    val expiresIn    : Int,
    val refreshToken : String,
    val scope        : String,
    val tokenType    : String,
    val idToken      : String
)
