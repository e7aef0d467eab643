package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

/**
 * The user block of a LogX event; every key is required.
 */
@JsonClass(generateAdapter = true)
data class User(
    val guid: String,
    val loginStatus: String,
    val membershipActive: String,
    val type: String,
)
