/*
 * Thumbnail image fields, each with a default used when its key is absent.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostThumbnail(
  val height: Int? = 0,
  val mimeType: String? = "",
  val permalink: String? = "",
  val width: Int? = 0
)
