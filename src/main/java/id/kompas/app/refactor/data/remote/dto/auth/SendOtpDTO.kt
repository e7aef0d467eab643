/*
 * Holds an OTP-send response; each property has a non-null default that applies only when its key
 * is absent from the JSON.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Meta

@JsonClass(generateAdapter = true)
data class SendOtpDTO(

    val success: Boolean? = false,

    val code: Int? = 0,

    val message: String? = "",

    val meta: Meta? = Meta(),

    val data: OtpData? = OtpData()
)
