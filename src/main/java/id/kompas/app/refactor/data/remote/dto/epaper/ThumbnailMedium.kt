/*
 * Holds an image's optional size, MIME type and link; each field defaults to null.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMedium(
    val width: Int? = null,
    val mimeType: String? = null,
    val permalink: String? = null,
    val height: Int? = null
)
