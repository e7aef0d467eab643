/*
 * Describes one ad placement read from JSON. When absent, custom_target defaults to an empty list
 * and show_ads to true.
 */
package id.kompas.app.refactor.data.remote.dto.ads

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ad(
    @Json(name = "ad_unit_id")
    val adUnitId: String,
    @Json(name = "custom_target")
    val customTarget: List<CustomTarget> = emptyList(),
    @Json(name = "location_id")
    val locationId: String,
    @Json(name = "show_ads")
    val showAds: Boolean = true
)
