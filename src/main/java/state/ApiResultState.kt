package state

import app.result.ApiResult

/**
 * The screen state for one API result: loading, the value, or how the call failed (the server's
 * status, an I/O failure, an empty answer or anything else).
 */
fun <T> ApiResult<T>.toUiState(): UiState<T> = when (this) {
    is ApiResult.ApiLoading -> UiState.Loading(isLoading)
    is ApiResult.ApiSuccess -> UiState.Success(value)
    is ApiResult.ApiFailed -> UiState.HttpError(code, message, throwable)
    is ApiResult.ApiNetworkFailed -> UiState.IoError(message, throwable)
    is ApiResult.ApiEmpty -> UiState.Error(message, null)
    is ApiResult.ApiUnknownError -> UiState.UnknownError(throwable)
}
