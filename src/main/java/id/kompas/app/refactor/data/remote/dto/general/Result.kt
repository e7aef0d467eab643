/*
 * Nested payload with two nullable quota counts, defaulting to 1 and 3, and a required Android
 * value.
 */
package id.kompas.app.refactor.data.remote.dto.general

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    @Json(name = "mrw_quota_anon")
    val mrwQuotaAnon: Int? = 1,
    @Json(name = "mrw_quota_regon")
    val mrwQuotaRegon: Int? = 3,
    val android: Android
)
