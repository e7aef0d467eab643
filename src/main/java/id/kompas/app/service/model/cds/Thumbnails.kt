/*
 * Holds the image variants of an item keyed by size, each optional and defaulting to null, so any
 * subset of keys may appear in the JSON. Three fields take hyphenated or underscored JSON names
 * through @Json.
 */
package id.kompas.app.service.model.cds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.article.Original
import id.kompas.app.service.model.article.ThumbnailX
import id.kompas.app.service.model.cds.article.Large
import id.kompas.app.service.model.cds.article.Medium
import id.kompas.app.service.model.cds.article.MediumLarge
import id.kompas.app.service.model.cds.article.PostThumbnail
import id.kompas.app.service.model.cds.article.Sizes
import id.kompas.app.service.model.cds.article.ThumbnailMedium

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val large: Large? = null,
    val medium: Medium? = null,
    @Json(name = "medium_large") val mediumLarge: MediumLarge? = null,
    val original: Original? = null,
    @Json(name = "post-thumbnail") val postThumbnail: PostThumbnail? = null,
    val sizes: Sizes? = null,
    val thumbnail: ThumbnailX? = null,
    @Json(name = "thumbnail_medium") val thumbnailMedium: ThumbnailMedium? = null
)
