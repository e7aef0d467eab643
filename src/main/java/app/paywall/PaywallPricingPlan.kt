/*
 * Holds the display data for one paywall pricing plan: the price, period, note and call-to-action
 * texts, a link URL, and features flagged as available or not.
 */
package app.paywall

data class PaywallPricingPlan(
    val id: String,
    val name: String,
    val isFavorite: Boolean,
    val priceText: String,
    val periodText: String,
    val note: String,
    val ctaText: String,
    val ctaLinkText: String,
    val ctaUrl: String,
    val features: List<FeatureItem>,
) {
    data class FeatureItem(
        val label: String,
        val available: Boolean
    )
}
