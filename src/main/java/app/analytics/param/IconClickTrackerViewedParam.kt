/*
 * Supplies viewed-event analytics parameters built only from the subscription status.
 */
package app.analytics.param

import app.analytics6.AnalyticsParams

data class IconClickTrackerViewedParam(
    val subscriptionStatus: Int
) : AnalyticsParams {
    override val params: Map<String, Any?> get() = buildDefaultParams(subscriptionStatus)
}
