/*
 * Bundles a login result: a token pair, a device key id and three status flags.
 */
package app.model

data class LoginEntities (
    val authToken   : AuthTokenEntities,
    val isVerified  : Boolean,
    val deviceKeyId : String,
    val isSocial    : Boolean,
    val isPassEmpty : Boolean
)
