/*
 * JSON model for a meta key and value pair; either key missing from the JSON reads as "-".
 */
package id.kompas.app.service.model.detailArticleInfografik

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Keyword(
  @Json(name = "meta_key")
  val metaKey: String? = "-",
  @Json(name = "meta_value")
  val metaValue: String? = "-"
)
