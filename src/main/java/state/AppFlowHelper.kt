package state

import app.result.ApiResult
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import logging.Logger

/**
 * Helpers for the API result flows the view models collect.
 */
object AppFlowHelper {
    /**
     * Passes on a value only once delayMs has gone by without a newer one, so quick successive
     * states reach the screen as the last of them; the flow's final value always comes through.
     */
    @OptIn(FlowPreview::class)
    fun <T> throttle(flow: Flow<T>, delayMs: Long): Flow<T> = flow.debounce(delayMs)

    /**
     * Logs a result that is not a success or a loading state, under the caller's tag.
     */
    fun handleResult(result: ApiResult<*>, tag: String) {
        when (result) {
            is ApiResult.ApiSuccess, is ApiResult.ApiLoading -> Unit
            else -> Logger.log("$tag: $result")
        }
    }
}
