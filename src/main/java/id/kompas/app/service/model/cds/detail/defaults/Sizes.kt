/*
 * Declares six optional image-size slots, each an ImageInfo defaulting to null, which
 * SizesJsonAdapter reads and writes.
 */
package id.kompas.app.service.model.cds.detail.defaults

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(
   val large: ImageInfo? = null,
   val medium: ImageInfo? = null,
   val mediumLarge: ImageInfo? = null,
   val postThumbnail: ImageInfo? = null,
   val thumbnail: ImageInfo? = null,
   val thumbnailMedium: ImageInfo? = null
)
