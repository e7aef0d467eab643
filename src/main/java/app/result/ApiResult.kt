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
}
