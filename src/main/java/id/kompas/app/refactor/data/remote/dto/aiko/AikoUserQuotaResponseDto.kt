/*
 * Holds a quota status decoded from JSON, with snake_case keys mapped onto camelCase properties by
 * the Json annotations.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property is nullable and defaults to null, so even an empty JSON object yields an
 * instance.
 */
@JsonClass(generateAdapter = true)
data class AikoUserQuotaResponseDto(
    @Json(name = "current_usage")
    val currentUsage: Int? = null,

    @Json(name = "max_quota")
    val maxQuota: Int? = null,

    @Json(name = "quota_exceeded")
    val quotaExceeded: Boolean? = null,

    @Json(name = "quota_period")
    val quotaPeriod: String? = null,

    @Json(name = "remaining")
    val remaining: Int? = null,

    @Json(name = "reset_date")
    val resetDate: String? = null,

    @Json(name = "reset_in_seconds")
    val resetInSeconds: Long? = null
)
