/*
 * Holds a phone-update response whose code defaults to 0 and data to null.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdatePhoneDTO(

    val code: Int? = 0,

    val data: UpdatePhoneData? = null
)
