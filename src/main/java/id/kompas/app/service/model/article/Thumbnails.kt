/*
 * Holds nine optional image entries, each null by default, which ThumbnailsJsonAdapter reads and
 * writes; an absent key leaves that entry null.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val large: Large? = null,
    val medium: Medium? = null,
    @Json(name = "medium_large") val mediumLarge: MediumLarge? = null,
    val meta: MetaX? = null,
    val original: Original? = null,
    @Json(name = "post-thumbnail") val postThumbnail: PostThumbnail? = null,
    val sizes: Sizes? = null,
    val thumbnail: ThumbnailX? = null,
    @Json(name = "thumbnail_medium") val thumbnailMedium: ThumbnailMedium? = null
)
