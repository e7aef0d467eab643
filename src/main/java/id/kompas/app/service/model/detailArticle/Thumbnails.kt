/*
 * Groups an optional entry for each named image size under one object; every field defaults to
 * null when its key is missing.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val large: LargeX? = null,
    val medium: MediumX? = null,
    val medium_large: MediumLargeX? = null,
    val meta: MetaXX? = null,
    val original: OriginalX? = null,
    @Json(name = "post-thumbnail")
    val post_thumbnail: PostThumbnailX? = null,
    val sizes: SizesX? = null,
    val thumbnail: ThumbnailXX? = null,
    val thumbnail_medium: ThumbnailMediumXX? = null
)
