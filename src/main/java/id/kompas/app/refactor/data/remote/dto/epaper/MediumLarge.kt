/*
 * One image size entry with width, height, MIME type and permalink, all required.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLarge(
    val width: Int,
    val mimeType: String,
    val permalink: String,
    val height: Int
)
