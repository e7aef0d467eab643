/*
 * Holds five required strings; Moshi generates UserEpaperJsonAdapter for it from the annotation.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserEpaper(
    val login: String,
    val guid: String,
    val email: String,
    val membershipActive: String,
    val type: String,
)
