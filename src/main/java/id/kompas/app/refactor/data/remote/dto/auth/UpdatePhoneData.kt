/*
 * Carries the email from a phone-update response, defaulting to an empty string.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePhoneData(

    val email: String? = ""
)
