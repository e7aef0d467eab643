/*
 * Holds four required, non-null values, converted to and from JSON by ThumbnailMediumJsonAdapter.
 */
package id.kompas.app.service.model.cds.article

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailMedium(
        val height: Int,
        val mimeType: String,
        val permalink: String,
        val width: Int
)
