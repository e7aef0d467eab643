/*
 * Holds an edition name and page count, with both fields required in JSON.
 */
package id.kompas.app.service.tracker.model.logX

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Epaper(
    val edition: String,
    val totalPage: Int
)
