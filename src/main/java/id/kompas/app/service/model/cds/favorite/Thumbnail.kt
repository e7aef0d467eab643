/*
 * Holds an image rendition's height, width, MIME type and permalink for Moshi parsing.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnail(
    val height: Int,
    val mimeType: String,
    val permalink: String,
    val width: Int

)
