/*
 * Holds a response's numeric code, message, status string and nested Result, all required.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeneralDataDTO(
    val code: Int,
    val message: String,
    val result: Result,
    val status: String
)
