package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonClass

/**
 * One logo entry of the general config: its key and the image it points at. Both are required.
 */
@JsonClass(generateAdapter = true)
data class Logo(
    val key: String,
    val value: String,
)
