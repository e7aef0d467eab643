/*
 * Request body holding an integer flag, a phone number and a country code.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendOTPRequest(
    val flag: Int,
    val phoneNumber: String,
    val countryCode: String
)
