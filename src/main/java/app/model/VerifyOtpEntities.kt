/*
 * Holds an OTP verification result: a token pair, a device key id and an integer flag.
 */
package app.model

data class VerifyOtpEntities (
    val authToken        : AuthTokenEntities,
    val deviceKeyId      : String,
    val flag             : Int
)
