/*
 * Same four required, non-null fields as Medium, under a separate type.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MediumLarge(
  val height: Int,
  val mimeType: String,
  val permalink: String,
  val width: Int
)
