/*
 * Describes a login failure by its code, and unknown is a shared instance with code -1.
 */
package app.model2

import id.kompas.app.refactor.data.remote.dto.auth.AuthResult

data class LoginErrorResult(
    val code: Int,
    val message: String? = null,
    val authResult: AuthResult? = null
) {
    companion object {
        val unknown = LoginErrorResult(code = -1)
    }
}
