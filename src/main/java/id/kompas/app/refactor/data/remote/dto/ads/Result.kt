/*
 * Groups ads with an integer user_access and a show_ads flag that defaults to true when absent.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Result(
    val ads: List<Ad>,
    @Json(name = "user_access")
    val userAccess: Int,
    @Json(name = "show_ads")
    val showAds: Boolean = true
)
