package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonClass

/**
 * Every property is nullable with a default, so a key missing from the JSON takes the default
 * while an explicit null is kept.
 */
@JsonClass(generateAdapter = true)
data class AuthResult(
    val loginBlocked: Boolean? = false,
    val timeRemaining: Int? = 0,
    val accessToken: String? = "",
    val refreshToken: String? = "",
    val failedCount: Int? = 0,
    val limitLogin: Boolean? = false,
    val social: List<String>? = null,
    val registeredOn: List<String>? = null,
    val deviceKeyId: String? = "",
    val registered: Boolean? = false,
    val registeredBy: String? = "",
    val countdown: String? = "",
    val remainingOtp: Int? = 0,
    val isVerified: Boolean? = false,
    val isSocial: Boolean? = false,
    val isPassEmpty: Boolean? = false,
    val docReferrer: String? = "",
    val flag: Int? = 0,
    val otpCode: String? = "",
    val userGuid: String? = ""
) {
    /** The account's display name, sent with a 412 when the number belongs to an account to sign in to. */
    var nickname: String? = null
}
