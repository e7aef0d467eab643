/*
 * Holds a post thumbnail's height, width, MIME type and permalink, all required.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostThumbnail(
    val height: Int,
    val mimeType: String,
    val permalink: String,
    val width: Int
)
