/*
 * Holds the eight fields of a phone-number registration, all non-null strings, serialized by a
 * generated Moshi adapter.
 */
package id.kompas.app.refactor.data.remote.request.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegisterPhoneNumberRequest(
  val phoneNumber : String,
  val countryCode : String,
  val email : String,
  val firstName : String,
  val lastName : String,
  val device : String,
  val deviceType : String,
  val docReferrer : String,
)
