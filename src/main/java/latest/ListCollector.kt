/*
 * Handles each emitted string list in three steps: it stores the second entry as the article list
 * URL, sends analytics for one fixed tab, and requests a subscription check when the config is
 * disabled.
 */
package latest

import kotlinx.coroutines.flow.FlowCollector
import analytics7.AnalyticsTracker

class ListCollector(
    private val fragment: LatestFragment
) : FlowCollector<List<String>> {

    override suspend fun emit(value: List<String>) {
        // The list needs at least two elements, because a shorter list throws
        // IndexOutOfBoundsException here.
        fragment.setArticleListUrl(value[1])

        // Analytics are sent only for this tab id
        if (fragment.getTabName() == "4c7b9cf0-3a89-404f-8ff8-13aedc17ce8d") {
            AnalyticsTracker.setupUserAnalytics(
                fragment,
                fragment.getTabName(),
                "Tab Indeks Terbaru",
                "TerbaruFragment"
            )
        }

        if (!fragment.getAppConfig().isEnabled()) {
            fragment.getViewModel().loadSubscriptionCheck()
        }
    }
}
