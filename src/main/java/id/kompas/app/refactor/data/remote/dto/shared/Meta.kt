/*
 * Holds an optional cache flag and time string, both defaulting to null.
 */
package id.kompas.app.refactor.data.remote.dto.shared

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
        val cache: Boolean? = null,
        val time: String? = null,
)
