/*
 * Carries a mapped error and routes it. Non-API failures, and API failures with a null or empty
 * message, go to onError with the original throwable. API failures that carry a message are passed
 * with their code and the caller's callbacks to AuthResponseHandler.handleAuthResponse.
 */
package app.error

import app.snackbar.AuthResponseHandler
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult

data class ExceptionData(
    val code: Int = -1,
    val message: String?,
    val throwable: Throwable,
    val apiFailed: Boolean,
) {
    fun handle(
        onApiError: (code: Int, message: String?, authResult: AuthResult?) -> Unit,
        onError: (Throwable) -> Unit,
        from: String = "onApiFailed",
    ) {
        if (!apiFailed) {
            onError(throwable)
            return
        }

        // Copied to a local so that after the emptiness check it can be passed on as a non-null
        // String.
        val message = message
        if (message.isNullOrEmpty()) {
            onError(throwable)
            return
        }

        AuthResponseHandler.handleAuthResponse(
            code = code,
            message = message,
            onApiError = onApiError,
            onError = onError,
            from = from,
        )
    }

    companion object
}
