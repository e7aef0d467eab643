package fr

import com.squareup.moshi.Moshi
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.AuthResult
import logging.Logger
import retrofit2.HttpException
import state.UiState

/**
 * Reads an HTTP failure's body as the auth answer: a 412 goes to [on412] with the status, the
 * server's message and its data; any other status goes to [onOtherError].
 */
object HttpErrorHandler {

    fun handle(
        state: UiState.HttpError,
        logTag: String,
        on412: (code: Int, message: String, errorBody: AuthResult) -> Unit,
        onOtherError: () -> Unit
    ) {
        if (state.code != 412) {
            onOtherError()
            return
        }
        // The body is read from the HttpException when there is one; the state's message may
        // hold only the status text.
        val body = (state.throwable as? HttpException)?.response()?.errorBody()?.string() ?: state.message
        val dto = try {
            body?.let { Moshi.Builder().build().adapter(AuthDTO::class.java).fromJson(it) }
        } catch (e: Exception) {
            Logger.log("$logTag: unreadable error body $e")
            null
        }
        on412(state.code, dto?.message.orEmpty(), dto?.data ?: AuthResult())
    }
}
