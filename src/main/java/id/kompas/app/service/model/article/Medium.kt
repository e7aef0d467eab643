/*
 * The medium variant, with the same fields, "mime-type" key and defaults as Large.
 */
package id.kompas.app.service.model.article

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Medium(
  val height: Int? = 0,
  @Json(name = "mime-type") val mimeType: String? = "-",
  val permalink: String? = "-",
  val width: Int? = 0
)
