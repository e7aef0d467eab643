/*
 * Response header model whose code, message and result all default to null.
 */
package id.kompas.app.service.model.cds.lanreto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HeaderLanreto(
  val code: Int? = null,
  val message: Message? = null,
  val result: Result? = null
)
