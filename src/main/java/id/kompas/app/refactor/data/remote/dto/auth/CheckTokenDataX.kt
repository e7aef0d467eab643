/*
 * Holds nullable email, id, integer rt and scope-list values read from JSON keys of the same
 * names.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenDataX(
  @Json(name = "email")
  val email: String?,
  @Json(name = "id")
  val id: String?,
  @Json(name = "rt")
  val rt: Int?,
  @Json(name = "scope")
  val scope: List<String?>?,
)
