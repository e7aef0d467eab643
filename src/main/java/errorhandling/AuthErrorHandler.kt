package errorhandling

import app.snackbar.AuthResponseHandler
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import state.UiState

/**
 * Reads an auth call's error body through [AuthResponseHandler]: its code, message and
 * [AuthResult] go to [onApiError]; a body that can't be read runs [onError].
 */
object AuthErrorHandler {
    fun handle(
        state: UiState.HttpError,
        onApiError: (Int, String, AuthResult) -> Unit,
        onError: () -> Unit,
        from: String
    ) = AuthResponseHandler.handleAuthResponse(state.code, state.message ?: "", onApiError, { onError() }, from)
}
