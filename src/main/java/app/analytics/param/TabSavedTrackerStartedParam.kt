/*
 * Adds the customized category list, as a single list value, to the default parameters built from
 * the subscription status; params is rebuilt on each read.
 */
package app.analytics.param

import app.analytics6.AnalyticsParams
import app.util.plusNonNullPairs

data class TabSavedTrackerStartedParam(
    val subscriptionStatus: Int,
    val customizedCategories: List<String>
): AnalyticsParams {

    override val params: Map<String, Any?> get() = buildDefaultParams(
        subscriptionStatus = subscriptionStatus
    ).plusNonNullPairs(
        "customized_categories" to customizedCategories,
    )

}
