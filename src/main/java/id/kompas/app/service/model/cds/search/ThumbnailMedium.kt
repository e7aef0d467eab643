/*
 * Holds the dimensions, MIME type and permalink of the image size Sizes keeps as thumbnailMedium.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMedium(
    val height: Int? = 0,
    val mimeType: String? = null,
    val permalink: String? = null,
    val width: Int? = 0
)
