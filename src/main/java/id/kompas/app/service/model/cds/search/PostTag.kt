/*
 * Tag with a name and a slug, each with a default when absent.
 */
package id.kompas.app.service.model.cds.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostTag(
  val name: String? = "",
  val slug: String? = ""
)
