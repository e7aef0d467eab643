/*
 * A single country-code entry with a country name, display text and an integer value, all
 * nullable.
 */
package id.kompas.app.refactor.data.remote.dto.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountryCodeData(
    @Json(name = "country")
    val country: String?,
    @Json(name = "text")
    val text: String?,
    @Json(name = "value")
    val value: Int?
)
