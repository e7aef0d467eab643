/*
 * Holds a screen's UI state: loading and pull-refresh flags, optional data and an error. The
 * Factory turns each ApiResult case into a state, the with and refresh methods copy it through
 * transitions, and toContent reduces it to one of four Content2 cases for display.
 */
package app.result

/**
 * State: Model representasi state UI.
 *
 * @param T Tipe data konten utama
 */
data class State<T>(
    val isLoading: Boolean = false,
    val isUserPullRefreshing: Boolean = false, // true saat user lakukan pull to refresh
    val data: T? = null,
    val error: Error? = null
) {
    data class Error(
        val code: Int,           // Status code error
        val message: String      // Pesan error
    )

    /**
     * Error codes tag the source: 100 for ApiEmpty, 101 for API failure, 102 for network failure,
     * 103 for an exception; a null message falls back to fixed text.
     */
    companion object Factory {
        fun <T> loading(): State<T> = State(isLoading = true)
        fun <T> fromSuccess(result: ApiResult.ApiSuccess<T>): State<T> =
            State(data = result.value)
        fun <T> fromHttpError(result: ApiResult.ApiEmpty): State<T> =
            State(error = Error(100, result.message))
        fun <T> fromApiError(result: ApiResult.ApiFailed): State<T> =
            State(error = Error(101, result.message ?: "API error"))
        fun <T> fromNetworkError(result: ApiResult.ApiNetworkFailed): State<T> =
            State(error = Error(102, result.message ?: "Network error"))
        fun <T> fromException(result: ApiResult.ApiUnknownError): State<T> =
            State(error = Error(103, result.throwable?.localizedMessage ?: "Unknown error"))
    }

    fun toContent(): Content2<T> {
        // Data counts as new when it is null or an empty collection such as emptyList().
        val isNew = data == null || (data is Collection<*> && data.isEmpty())
        return when {
            (!isLoading && !isUserPullRefreshing) || !isNew -> when {
                // An error outranks kept data, so withError with isKeepData still shows Error,
                // except code 100, which shows Empty.
                error != null -> {
                    when (error.code) {
                        100 -> Content2.Empty // anggap data kosong
                        else -> Content2.Error(error.code, error.message)
                    }
                }

                isNew -> Content2.Empty
                else -> Content2.Success(data, isLoading)
            }

            else -> Content2.Loading
        }
    }

    sealed interface Content2<out T> {
        data object Loading : Content2<Nothing>
        data object Empty : Content2<Nothing>
        data class Success<T>(val data: T?, val isLoading: Boolean) : Content2<T>
        data class Error(val code: Int, val message: String) : Content2<Nothing>
    }

    fun withError(
        error: Error,
        isKeepData: Boolean = true
    ): State<T> {
        return this.copy(
            isLoading = false,
            isUserPullRefreshing = false,
            error = error,
            data = if (isKeepData) this.data else null
        )
    }

    fun withLoading(
        isKeepData: Boolean = true
    ): State<T> {
        // Unlike refresh, this leaves isUserPullRefreshing as it was.
        return this.copy(
            isLoading = true,
            error = null,
            data = if (isKeepData) this.data else null
        )
    }

    fun withData(data: T?): State<T> {
        return this.copy(
            isLoading = false,
            isUserPullRefreshing = false,
            data = data,
            error = null
        )
    }

    fun refresh(
        isUserPullRefreshing: Boolean = true,
        isKeepData: Boolean = true,
    ): State<T> {
        // Same as withLoading, but it also sets the pull flag, which is true by default.
        return copy(
            isLoading = true,
            isUserPullRefreshing = isUserPullRefreshing,
            data = if (isKeepData) this.data else null,
            error = null
        )
    }
}
