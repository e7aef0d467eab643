/*
 * Groups user, epaper and detail records into one e-paper log entry.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LogXEpaperModel(
    val user: UserEpaper,
    val epaper: Epaper,
    val detail: DetailEpaper
)
