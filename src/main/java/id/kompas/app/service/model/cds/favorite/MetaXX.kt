/*
 * Holds one required, non-null photographerName string with no default.
 */
package id.kompas.app.service.model.cds.favorite

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaXX(
  val photographerName: String
)
