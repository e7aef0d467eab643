/*
 * Holds a JSON object's "data" list of strings, defaulting to an empty list.
 */
package id.kompas.app.refactor.data.remote.dto.dev

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DevResponse(
    @Json(name = "data")
        val data: List<String> = emptyList()
)
