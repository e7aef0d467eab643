/*
 * Data class with four required, non-null values, read and written by ThumbnailMediumJsonAdapter.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMedium(
    val height: Int,
    val mimeType: String,
    val permalink: String,
    val width: Int
)
