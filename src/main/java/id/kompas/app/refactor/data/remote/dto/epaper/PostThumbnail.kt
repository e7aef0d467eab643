/*
 * Holds width, height, mimeType and permalink, all nullable and null when missing from the JSON.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostThumbnail(
    val width: Int? = null,
    val mimeType: String? = null,
    val permalink: String? = null,
    val height: Int? = null,
)
