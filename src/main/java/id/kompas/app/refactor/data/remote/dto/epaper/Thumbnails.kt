/*
 * Groups optional thumbnail size variants and metadata; both default to null.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val sizes: Sizes? = null,
    val meta: Meta? = null
)
