/*
 * Holds a response's four subscription lists grouped by status; the Moshi adapter requires every
 * list to be present and non-null.
 */
package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "active")
    val active: List<ItemSubscription>,
    @Json(name = "canceled")
    val canceled: List<ItemSubscription>,
    @Json(name = "expired")
    val expired: List<ItemSubscription>,
    @Json(name = "gracePeriod")
    val gracePeriod: List<ItemSubscription>
)
