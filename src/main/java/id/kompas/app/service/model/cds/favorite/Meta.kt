/*
 * Nullable fields; constructor defaults apply only when a key is omitted.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Meta(
  val cache: Boolean? = false,
  val site: String? = "",
  val total: Int? = 0,
  val version: Int? = 0
)
