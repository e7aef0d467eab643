/*
 * Holds the alg and typ strings of a token header, each nullable.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenHeader(
  @Json(name = "alg")
  val alg: String?,
  @Json(name = "typ")
  val typ: String?,
)
