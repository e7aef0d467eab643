/*
 * Pairs optional MetaXX metadata with optional Sizes, both defaulting to null.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Thumbnails(
  val meta: MetaXX? = null,
  val sizes: Sizes? = null
)
