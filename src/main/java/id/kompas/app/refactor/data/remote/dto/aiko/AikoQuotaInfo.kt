/*
 * Holds quota figures read from JSON. Every property is nullable and defaults to null, so any key
 * may be missing or null, and AikoQuotaInfoJsonAdapter does the conversion.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AikoQuotaInfo(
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
    val resetInSeconds: Long? = null,
) {
    companion object
}
