/*
 * Holds the cache flag, which defaults to false when absent.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaX(
  val cache: Boolean? = false
)
