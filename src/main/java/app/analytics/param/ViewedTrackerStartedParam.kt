/*
 * Builds page-viewed parameters from the subscription status defaults plus the page title and
 * where the page was opened from, rebuilding them on each read.
 */
package app.analytics.param

import app.analytics6.AnalyticsParams
import app.util.plusNonNullPairs

data class ViewedTrackerStartedParam(
    val subscriptionStatus: Int,
    val pageTitle: String,
    val openFrom: String
) : AnalyticsParams {
    override val params: Map<String, Any?> get() = buildDefaultParams(
        subscriptionStatus = subscriptionStatus
    ).plusNonNullPairs(
        "page_title" to pageTitle,
        "open_from" to openFrom,
    )
}
