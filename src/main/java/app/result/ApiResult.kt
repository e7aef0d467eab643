package app.result

sealed class ApiResult<out T> {

    data class Empty(val message: String) : ApiResult<Nothing>()
    data class Loading(val isLoading : Boolean) : ApiResult<Nothing>()
    /**
     * Only ApiFailed holds a status code; message and throwable may be null here and in
     * NetworkFailed.
     */
    data class ApiFailed(val code: Int, val message: String?, val throwable:Throwable?) : ApiResult<Nothing>()
    data class NetworkFailed(val message: String?, val throwable:Throwable?) : ApiResult<Nothing>()
    data class UnknownError(val throwable: Throwable?) : ApiResult<Nothing>()
    data class Success<out R>(val value: R) : ApiResult<R>()
}
