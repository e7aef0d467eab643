/*
 * Builds a fixed success result without any I/O, so every call returns an equal RequestFailed
 * wrapped in ApiSuccess.
 */
package app.request

import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import id.kompas.app.service.model.testing.requestFailed.Message
import id.kompas.app.service.model.testing.requestFailed.RequestFailed
import id.kompas.app.service.model.testing.requestFailed.Result

class RequestFailedFetcher {

    /**
     * It never suspends, but callers must still invoke it from a coroutine.
     */
    suspend fun fetch(): ApiResult<RequestFailed> {

        val requestFailed = RequestFailed(
            code = 200,
            message = Message("Success"),
            result = Result("success"),
            status = "ok",
        )

        return ApiSuccess(requestFailed)
    }
}
