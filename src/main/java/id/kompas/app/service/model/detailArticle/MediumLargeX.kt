/*
 * Carries height, width, mime type and permalink from JSON, defaulting missing numbers to 0 and
 * missing text to "-".
 */
package id.kompas.app.service.model.detailArticle

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLargeX(
	val height: Int? = 0,
	@Json(name = "mime-type") val mimetype: String? = "-",
	val permalink: String? = "-",
	val width: Int? = 0
)
