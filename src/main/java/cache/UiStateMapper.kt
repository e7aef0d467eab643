package cache

import app.result.ApiResult
import app.result.State

/**
 * The screen state for one API result: loading, the data, or the error by kind.
 */
fun <T> toUiState(result: ApiResult<T>): State<T> = when (result) {
    is ApiResult.ApiLoading -> State.loading()
    is ApiResult.ApiSuccess -> State.fromSuccess(result)
    is ApiResult.ApiEmpty -> State.fromHttpError(result)
    is ApiResult.ApiFailed -> State.fromApiError(result)
    is ApiResult.ApiNetworkFailed -> State.fromNetworkError(result)
    is ApiResult.ApiUnknownError -> State.fromException(result)
}
