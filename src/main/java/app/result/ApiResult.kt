package app.result

sealed class ApiResult<out T> {

    data class ApiEmpty(val message: String) : ApiResult<Nothing>()
    data class ApiLoading(val isLoading : Boolean) : ApiResult<Nothing>()
    /**
     * Only ApiFailed holds a status code; message and throwable may be null here and in
     * ApiNetworkFailed.
     */
    data class ApiFailed(val code: Int, val message: String?, val throwable:Throwable?) : ApiResult<Nothing>()
    data class ApiNetworkFailed(val message: String?, val throwable:Throwable?) : ApiResult<Nothing>()
    data class ApiUnknownError(val throwable: Throwable?) : ApiResult<Nothing>()
    data class ApiSuccess<out R>(val value: R) : ApiResult<R>()

    /** Runs the callback of this state; every failure goes to onError, a finished load to none. */
    fun handle(onLoading: () -> Unit, onError: () -> Unit, onEmpty: () -> Unit, onSuccess: (T) -> Unit) {
        when (this) {
            is ApiLoading -> if (isLoading) onLoading()
            is ApiEmpty -> onEmpty()
            is ApiSuccess -> onSuccess(value)
            else -> onError()
        }
    }
}
