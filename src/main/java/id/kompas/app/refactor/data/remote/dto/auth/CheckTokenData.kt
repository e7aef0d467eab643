/*
 * Holds the data part of a token-check response: claims, header, signing method, raw text,
 * signature and a validity flag. Each is nullable, so an absent key maps to null.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckTokenData(
  @Json(name = "Claims")
  val checkTokenClaims: CheckTokenClaims?,
  @Json(name = "Header")
  val checkTokenHeader: CheckTokenHeader?,
  @Json(name = "Method")
  val checkTokenMethod: CheckTokenMethod?,
  @Json(name = "Raw")
  val raw: String?,
  @Json(name = "Signature")
  val signature: String?,
  @Json(name = "Valid")
  val valid: Boolean?,
)
