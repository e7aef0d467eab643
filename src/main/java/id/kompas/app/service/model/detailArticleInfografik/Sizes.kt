/*
 * Groups five optional size entries, each null when absent, with medium_large and thumbnail_medium
 * mapped to camel-case properties.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(
    val medium: Medium? = null,
    @Json(name = "medium_large")
    val mediumLarge: MediumLarge? = null,
    val original: Original? = null,
    val thumbnail: Thumbnail? = null,
    @Json(name = "thumbnail_medium")
    val thumbnailMedium: ThumbnailMedium? = null
)
