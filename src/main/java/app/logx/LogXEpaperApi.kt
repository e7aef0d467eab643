/*
 * Declares sending an e-paper log with a bearer token, returning an ApiResult.
 */
package app.logx

import app.result.ApiResult
import id.kompas.app.service.tracker.model.logX.LogXEpaperModel

interface LogXEpaperApi {
    suspend fun postEpaper(bearer : String, model: LogXEpaperModel): ApiResult<Any>
}
