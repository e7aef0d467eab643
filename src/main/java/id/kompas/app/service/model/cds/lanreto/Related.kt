/*
 * Optional title and url pair, both null when missing.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Related(
  val title: String? = null,
  val url: String? = null
)
