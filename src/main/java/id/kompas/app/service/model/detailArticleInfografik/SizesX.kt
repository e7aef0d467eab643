/*
 * Holds three optional image-size entries, each defaulting to null, with the JSON key
 * thumbnail_medium mapped onto thumbnailMedium.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SizesX(
    val original: OriginalXX? = null,
    val thumbnail: ThumbnailX? = null,
    @Json(name = "thumbnail_medium")
    val thumbnailMedium: ThumbnailMediumX? = null
)
