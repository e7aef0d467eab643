/*
 * Request body carrying a phone number and its country code.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePhoneRequest(
    val phoneNumber: String,
    val countryCode:String
)
