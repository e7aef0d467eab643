/*
 * One image rendition: its MIME type, permalink, width and height, each optional and null by
 * default.
 */
package id.kompas.app.service.model.articleLiveReport.cds

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ThumbnailSize(
	@Json(name = "mimeType")
	val mimeType: String? = null,
	@Json(name = "permalink")
	val permalink: String? = null,
	@Json(name = "width")
	val width: Int? = null,
	@Json(name = "height")
	val height: Int? = null
)
