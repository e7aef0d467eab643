/*
 * Top-level membership response: success flag, code, message, Meta and Data, each with a default.
 */
package id.kompas.app.refactor.data.remote.dto.account.membership

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MembershipUserDTO(
    val success: Boolean? = null,
    val code: Int = 0,
    val message: String? = "=",
    val meta: Meta? = null,
    val data: Data? = null
)
