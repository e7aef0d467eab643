package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Body of the OTP check; every field is required.
 */
@JsonClass(generateAdapter = true)
data class VerifyOTPRequest(
    val countryCode: String,
    val device: String,
    val deviceType: String,
    val docReferrer: String,
    val otp: String,
    val phoneNumber: String
)
