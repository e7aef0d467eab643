/*
 * A required string key and value pair attached to an Ad.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CustomTarget(
    val key: String,
    val value: String
)
