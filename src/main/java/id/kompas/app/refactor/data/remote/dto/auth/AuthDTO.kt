/*
 * Auth response envelope with a status flag, code, message and Meta, plus an AuthResult payload
 * that defaults to null.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Meta

@JsonClass(generateAdapter = true)
data class AuthDTO(
    val success: Boolean? = false,
    val code: Int? = 0,
    val message: String? = "",
    val meta: Meta? = Meta(),
    val data: AuthResult? = null
)
