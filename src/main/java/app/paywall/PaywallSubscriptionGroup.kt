/*
 * Groups paywall pricing plans with a flag saying whether their call-to-action is clickable.
 */
package app.paywall

data class PaywallSubscriptionGroup(
    val isClickableCta: Boolean,
    val subscriptions: List<PaywallPricingPlan>
)
