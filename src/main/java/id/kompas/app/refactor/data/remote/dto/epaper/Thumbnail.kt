/*
 * Holds one image's size, MIME type and link; every field is required.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnail(
    val width: Int,
    val mimeType: String,
    val permalink: String,
    val height: Int
)
