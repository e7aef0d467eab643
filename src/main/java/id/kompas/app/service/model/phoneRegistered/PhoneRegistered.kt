/*
 * Models the top-level phone-registration response: a status code, the Data payload under the JSON
 * key "data", a message, meta and a success flag, each nullable with a default.
 */
package id.kompas.app.service.model.phoneRegistered

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.shared.Meta

@JsonClass(generateAdapter = true)
data class PhoneRegistered (

  @Json(name = "code"    ) val code    : Int?       = 0,
  @Json(name = "data"    ) val mData    : Data?      = Data(),
  @Json(name = "message" ) val message : String?    = "",
  @Json(name = "meta"    ) val meta    : Meta?      = Meta(),
  @Json(name = "success" ) val success : Boolean?   = false

)
