/*
 * Holds an OTP send result: a countdown Int and a remainingOtp Int.
 */
package app.model

data class SendOtpEntities (
    val countdown             : Int,
    val remainingOtp             : Int
)
