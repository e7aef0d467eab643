/*
 * Response holding a status code, message, success flag, shared meta and the country-code entries,
 * which are read from the JSON key data.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import id.kompas.app.refactor.data.remote.dto.shared.Meta
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodeDTO(
    val code: Int?,
    @Json(name = "data")
    val mData: List<CountryCodeData>?,
    val message: String?,
    val meta: Meta?,
    val success: Boolean?
)
