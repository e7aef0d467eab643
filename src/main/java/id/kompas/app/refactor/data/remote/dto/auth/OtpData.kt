/*
 * OTP timing state in which both counts are nullable and default to zero.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OtpData(
    val countdown: Int? = 0,
    val remainingOtp: Int? = 0
)
