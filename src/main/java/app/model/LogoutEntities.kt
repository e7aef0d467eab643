/*
 * Has the same fields as the login model: a token pair, a device key id, and verified, social and
 * empty-password flags.
 */
package app.model

data class LogoutEntities (
    val authToken   : AuthTokenEntities,
    val isVerified  : Boolean,
    val deviceKeyId : String,
    val isSocial    : Boolean,
    val isPassEmpty : Boolean
)
