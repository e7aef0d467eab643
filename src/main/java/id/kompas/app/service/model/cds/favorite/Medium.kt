/*
 * Immutable holder for one JSON object's four fields, all required.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Medium(
  val height: Int,
  val mimeType: String,
  val permalink: String,
  val width: Int
)
