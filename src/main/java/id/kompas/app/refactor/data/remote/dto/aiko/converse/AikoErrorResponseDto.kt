/*
 * Holds the body of a failed converse call: an error string, a message and quota info, each
 * nullable and null when its key is absent.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo

@JsonClass(generateAdapter = true)
data class AikoErrorResponseDto(

    @Json(name = "error")
    val error: String? = null,

    @Json(name = "message")
    val message: String? = null,

    @Json(name = "quota_info")
    val quotaInfo: AikoQuotaInfo? = null
)
