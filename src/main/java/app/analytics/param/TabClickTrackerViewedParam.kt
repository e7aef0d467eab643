package app.analytics.param

import app.analytics6.AnalyticsParams
import app.util.plusNonNullPairs

data class TabClickTrackerViewedParam(
    val subscriptionStatus: Int,
    val tabName: String,
    val index: Int,
    val tabType: String?,
): AnalyticsParams {

    /**
     * An explicit tabType wins; if it is null, the type comes from the name, so " Zalnorix " gives
     * Partner.
     */
    private val resolvedTabType = tabType ?: resolveTabType(tabName)

    /**
     * The position is sent as a string, so index 2 becomes "2".
     */
    override val params: Map<String, Any?> get() = buildDefaultParams(
        subscriptionStatus = subscriptionStatus
    ).plusNonNullPairs(
        "tab_name" to tabName,
        "tab_type" to resolvedTabType,
        "tab_position_index" to index.toString(),
    )
}
