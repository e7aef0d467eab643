/*
 * Holds eight optional size entries, each defaulting to null, so a JSON object with any subset of
 * these keys can build an instance.
 */
package id.kompas.app.refactor.data.remote.dto.epaper

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(

	val mediumLarge: MediumLarge? = null,

	val postThumbnail: PostThumbnail? = null,

	val thumbnail: Thumbnail? = null,

	val original: Any? = null,

	val large: Large? = null,

	val thumbnailMedium: ThumbnailMedium? = null,

	val thumbnailSquareMedium: ThumbnailSquareMedium? = null,

	val medium: Medium? = null
)
