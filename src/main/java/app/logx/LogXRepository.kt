/*
 * Sends log models through the network service; postEpaper wraps whatever service.logX returns in
 * ApiSuccess without catching, so any exception from the call reaches the caller rather than
 * becoming another ApiResult.
 */
package app.logx

import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import id.kompas.app.service.network.ApiNetwork
import id.kompas.app.service.tracker.model.logX.LogXDetailModel
import id.kompas.app.service.tracker.model.logX.LogXEpaperModel

class LogXRepository(private val service: ApiNetwork) : LogXEpaperApi {

    override suspend fun postEpaper(bearer: String, model: LogXEpaperModel): ApiResult<Any>{
        return ApiSuccess(service.logX(bearer, model))
    }

    // An article's read log; a failing request throws to the caller.
    suspend fun postDetail(bearer: String, model: LogXDetailModel) = service.logX(bearer, model)
}
