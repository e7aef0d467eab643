/*
 * A separate type with the same fields, "mime-type" key and defaults as Medium: 0 for sizes and
 * "-" for strings.
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLarge(
  val height: Int? = 0,
  @Json(name = "mime-type")
  val mimeType: String? = "-",
  val permalink: String? = "-",
  val width: Int? = 0
)
