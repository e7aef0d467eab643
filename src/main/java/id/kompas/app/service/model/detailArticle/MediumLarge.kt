/*
 * Holds a height, width, mime type and permalink parsed from JSON, using 0 or "-" for any key that
 * is absent.
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLarge(
	val height: Int? = 0,
	@Json(name = "mime-type") val mimetype: String? = "-",
	val permalink: String? = "-",
	val width: Int? = 0
)
