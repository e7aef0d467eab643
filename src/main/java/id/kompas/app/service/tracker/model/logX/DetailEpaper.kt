/*
 * Unlike Detail, this has latitude and longitude instead of link, refferal and userAgent fields,
 * and only ipAddress may be omitted or null.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailEpaper(
    val ipAddress: String? = "",
    val dateTime: String,
    val device: String,
    val pageviewId: String,
    val platform: String,
    val sessionId: String,
    val latitude: String,
    val longitude: String,
)
