/*
 * Popular item with a required name and slug, and a count defaulting to "0".
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Popular(
  val name: String,
  val slug: String,
  val count: String? = "0"
)
