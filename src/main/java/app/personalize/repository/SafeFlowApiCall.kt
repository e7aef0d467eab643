package app.personalize.repository

import app.result.ApiResult
import com.squareup.moshi.JsonDataException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.Logger
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs the call when the flow is collected: loading first, then the result (an empty collection
 * as ApiEmpty), or the failure by kind, as the repositories of the other screens do.
 */
fun <T> safeFlowApiCall(apiCall: suspend () -> T): Flow<ApiResult<T>> =
    flow {
        emit(ApiResult.ApiLoading(true))
        val apiResult: ApiResult<T> = try {
            val result = apiCall()
            Logger.log("safeFlowApiCall: result: $result")
            if (result is Collection<*> && result.isEmpty()) {
                ApiResult.ApiEmpty("No data found")
            } else {
                ApiResult.ApiSuccess(result)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            ApiResult.ApiFailed(e.code(), e.message(), e)
        } catch (e: IOException) {
            ApiResult.ApiNetworkFailed(e.message, e)
        } catch (e: JsonDataException) {
            ApiResult.ApiUnknownError(e)
        } catch (e: Exception) {
            ApiResult.ApiUnknownError(e)
        }
        emit(apiResult)
    }
