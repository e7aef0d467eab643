/*
 * JSON model for a media item's size, MIME type and permalink; sizes default to 0 and strings to
 * "-".
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Medium(
  val height: Int? = 0,
  @Json(name = "mime-type")
  val mimeType: String? = "-",
  val permalink: String? = "-",
  val width: Int? = 0
)
