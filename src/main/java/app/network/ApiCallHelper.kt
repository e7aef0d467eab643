package app.network

import app.result.ApiResult
import retrofit2.Response
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Runs one network call that answers a [Response] and turns its outcome into an [ApiResult]: the
 * body of a successful answer, the status and error text of a failed one, or the failure by kind.
 */
object ApiCallHelper {

    suspend fun <T> safeApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> =
        try {
            val response = apiCall()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                ApiResult.ApiSuccess(body)
            } else {
                ApiResult.ApiFailed(response.code(), response.errorBody()?.string() ?: response.message(), null)
            }
        } catch (e: IOException) {
            ApiResult.ApiNetworkFailed(e.message, e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.ApiUnknownError(e)
        }
}
