/*
 * Holds the fields of an account registration request; every field is non-null, with apple as a
 * nested Apple value and the rest as strings.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass
import id.kompas.app.service.model.auth.raw.Apple

@JsonClass(generateAdapter = true)
data class RegisterRequest(
  val apple : Apple,
  val docReferrer : String,
  val email : String,
  val facebook : String,
  val google : String,
  val lastName : String,
  val firstName : String,
  val password : String,
  val device : String,
  val deviceType : String,
)
