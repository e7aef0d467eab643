/*
 * Bundles a registration result: a token pair plus a device key id.
 */
package app.model

data class RegisterEntities (
    val authToken   : AuthTokenEntities,
    val deviceKeyId : String,
)
