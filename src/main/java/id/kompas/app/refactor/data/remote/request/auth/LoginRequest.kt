package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

/**
 * Every field is non-null, so each key must be present.
 */
@JsonClass(generateAdapter = true)
data class LoginRequest(
  val email : String,
  val password : String,
  val accessToken : String,
  val state : String,
  val device : String,
  val deviceType : String
)
