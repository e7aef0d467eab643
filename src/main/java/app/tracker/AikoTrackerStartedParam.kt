/*
 * Analytics parameters for a started event. They are the default set built from
 * subscriptionStatus, plus the content title, the title order as text, the query type value and
 * the timestamp.
 */
package app.tracker

import app.analytics6.AnalyticsParams
import app.util.plusNonNullPairs

data class AikoTrackerStartedParam(
    val subscriptionStatus: Int,
    val contentTitle: String,
    val contentTitleOrder: Int,
    val queryType: QueryType,
    val timestamp: String
) : AnalyticsParams {

    /**
     * Because this is a getter, the map is rebuilt from the current values on every read.
     */
    override val params: Map<String, Any?>
        get() = buildDefaultParams(subscriptionStatus)
            .plusNonNullPairs(
                "content_title" to contentTitle,
                "content_title_order" to contentTitleOrder.toString(),
                "query_type" to queryType.value(),
                "timestamp" to timestamp
            )
}
