/*
 * Analytics parameters for a viewed event: the default set from subscriptionStatus plus the
 * content title and its order, with the order sent as a string.
 */
package app.tracker

import app.analytics6.AnalyticsParams
import app.util.plusNonNullPairs

data class AikoTrackerViewedParam(
    val subscriptionStatus: Int,
    val contentTitle: String,
    val contentTitleOrder: Int
) : AnalyticsParams {

    override val params: Map<String, Any?>
        get() = buildDefaultParams(subscriptionStatus)
            .plusNonNullPairs(
                "content_title" to contentTitle,
                "content_title_order" to contentTitleOrder.toString()
            )
}
