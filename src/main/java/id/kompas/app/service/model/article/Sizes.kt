/*
 * Groups the size variants of one item, each read from its own JSON key such as "medium_large";
 * any variant whose key is missing stays null.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(
    val large: Large? = null,
    val medium: Medium? = null,
    @Json(name = "medium_large") val mediumLarge: MediumLarge? = null,
    val original: OriginalX? = null,
    @Json(name = "post_thumbnail") val postThumbnail: PostThumbnailX? = null,
    val thumbnail: Thumbnail? = null,
    @Json(name = "thumbnailMedium") val thumbnailMedium: ThumbnailMedium? = null,
)
