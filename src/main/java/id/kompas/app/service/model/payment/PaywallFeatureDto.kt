/*
 * Holds one paywall feature entry for Moshi mapping; only the isShownOnAndroid flag is required.
 */
package id.kompas.app.service.model.payment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaywallFeatureDto(
    val desc: String?,
    val feature: String?,
    val isShownOnAndroid: Boolean,
)
