/*
 * Wraps the post thumbnail, which defaults to an empty ThumbnailSize, and exposes its permalink,
 * or an empty string when there is none.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sizes(
	@Json(name = "postThumbnail")
	val postThumbnail: ThumbnailSize? = ThumbnailSize()
) {
	@Json(ignore = true)
	val availableThumbnail: String
		get() = postThumbnail?.permalink ?: ""
}
