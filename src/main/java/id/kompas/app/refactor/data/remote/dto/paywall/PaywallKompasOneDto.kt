/*
 * Describes the paywall payload: a list of strings under isClickedAOS and a list of subscription
 * offers, each with a price, a call-to-action and a list of features. The matching JsonAdapter
 * classes read and write these types. Only the two top-level lists have defaults, so every nested
 * field must be present in the JSON.
 */
package id.kompas.app.refactor.data.remote.dto.paywall

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallKompasOneDto(
    @Json(name = "isClickedAOS")
    val isClickedAOS: List<String> = emptyList(),
    val subscriptions: List<SubscriptionDTO> = emptyList()
) {
    @JsonClass(generateAdapter = true)
    data class SubscriptionDTO(
        val id: String,
        val title: String,
        val isFavorite: Boolean,
        val price: PriceDTO,
        val cta: CtaDTO,
        val features: List<FeatureDTO>
    )

    @JsonClass(generateAdapter = true)
    data class PriceDTO(
        val amount: Long,
        val currency: String,
        val display: String,
        val billingCycle: String,
        val note: String
    )

    @JsonClass(generateAdapter = true)
    data class CtaDTO(
        val text: String,
        val textLink: String,
        val url: String
    )

    @JsonClass(generateAdapter = true)
    data class FeatureDTO(
        val label: String,
        val available: Boolean
    )
}
