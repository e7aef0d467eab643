/*
 * Holds a photographer name that has a declared default when absent.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaXX(
  val photographerName: String? = ""
)
