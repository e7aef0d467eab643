/*
 * Detail section of a logX tracking payload, made of eleven required strings, so Moshi rejects
 * JSON that omits or nulls any of them.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Detail(
    val ipAddress: String,
    val dateTime: String,
    val device: String,
    val geoLocation: String,
    val link: String,
    val pageviewId: String,
    val platform: String,
    val refferal: String,
    val refferalSection: String,
    val sessionId: String,
    val userAgent: String,
)
