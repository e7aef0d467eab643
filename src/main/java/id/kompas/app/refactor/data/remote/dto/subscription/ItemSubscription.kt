package id.kompas.app.refactor.data.remote.dto.subscription

import com.squareup.moshi.JsonClass
import ml.c_2

/**
 * Every string is required and non-null. The adapter rejects missing or null keys.
 */
@JsonClass(generateAdapter = true)
data class ItemSubscription(
    @c_2("endDate")
    val endDate: String,
    @c_2("membershipSlug")
    val membershipSlug: String,
    @c_2("membershipTitle")
    val membershipTitle: String,
    @c_2("startDate")
    val startDate: String
)
