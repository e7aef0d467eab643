package state

/**
 * A request's state as screens observe it: loading, a value, or how it failed (an HTTP status
 * from the server, an I/O failure on the way, or anything else).
 */
sealed class UiState<out T> {
    data class Loading(val isLoading: Boolean) : UiState<Nothing>()
    data class Success<out T>(val data: T) : UiState<T>()
    data class HttpError(val code: Int, val message: String?, val throwable: Throwable?) : UiState<Nothing>()
    data class IoError(val message: String?, val throwable: Throwable?) : UiState<Nothing>()
    data class Error(val message: String?, val throwable: Throwable?) : UiState<Nothing>()
    data class UnknownError(val throwable: Throwable?) : UiState<Nothing>()
}
