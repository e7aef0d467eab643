/*
 * Holds one subscription's dates and membership slug and title as strings; the Moshi adapter reads
 * keys that match these property names.
 */
package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.JsonClass
import com.google.gson.annotations.SerializedName

@JsonClass(generateAdapter = true)
data class ItemSubscription(
    @SerializedName("endDate")
    val endDate: String,
    @SerializedName("membershipSlug")
    val membershipSlug: String,
    @SerializedName("membershipTitle")
    val membershipTitle: String,
    @SerializedName("startDate")
    val startDate: String
)
