/*
 * Holds one optional entry per named image size, each null unless given; the JSON key
 * post-thumbnail is carried by the post_thumbnail property.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SizesX(
    val large: LargeXX? = null,
    val medium: MediumXX? = null,
    val medium_large: MediumLargeXX? = null,
    val original: OriginalXX? = null,
    @Json(name = "post-thumbnail")
    val post_thumbnail: PostThumbnailXX? = null,
    val thumbnail: ThumbnailX? = null,
    val thumbnail_medium: ThumbnailMediumX? = null
)
