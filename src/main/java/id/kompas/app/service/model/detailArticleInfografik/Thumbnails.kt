/*
 * Groups meta, original, sizes and two thumbnail entries, each nullable and null by default; the
 * JSON key thumbnail_medium fills thumbnailNedium.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
    val meta: MetaXX? = null,
    val original: OriginalX? = null,
    val sizes: SizesX? = null,
    val thumbnail: ThumbnailXX? = null,
    @Json(name = "thumbnail_medium")
    val thumbnailNedium: ThumbnailMediumXX? = null
)
