/*
 * Holds a signing method's numeric Hash and its Name, both nullable.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenMethod(
  @Json(name = "Hash")
  val hash: Int?,
  @Json(name = "Name")
  val name: String?,
)
