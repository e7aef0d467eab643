/*
 * Converts a LogXEpaper into a LogXEpaperModel through its own mapper, then sends that model with
 * the bearer token through the given LogXEpaperApi.
 */
package epaper2

import app.epaper.log.LogXEpaper
import app.logx.LogXEpaperApi
import app.tracking3.LogXEpaperMapper
import id.kompas.app.service.tracker.model.logX.LogXEpaperModel

class EpaperTracker(
    private val repo: LogXEpaperApi
) {

    private val mapper = LogXEpaperMapper()

    private fun toEpaperModel(builder: LogXEpaper): LogXEpaperModel {
        return mapper.buildEpaperModel(builder)
    }

    suspend fun postEpaper(bearer: String, model: LogXEpaper) =
        repo.postEpaper(bearer, toEpaperModel(model))
}
