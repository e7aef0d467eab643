package analytics

import android.content.Context
import org.json.JSONObject

/**
 * The trackers the news tabs report to. Each event goes to Firebase and to Mixpanel, like the
 * other tab events.
 */
object AnalyticsProvider {
    private val tabTracker = TabTracker(app.analytics10.AnalyticsTracker())

    fun tabTracker(): TabTracker = tabTracker

    class TabTracker(private val tracker: app.analytics10.AnalyticsTracker) {

        /** A tab's screen came into view; source tells how it was reached ("Top Bar" or ""). */
        fun trackTabScreen(context: Context, isLogin: Boolean, screenName: String, source: String) {
            send(context, "screen_view", mapOf("screen_name" to screenName, "screen_source" to source, "user_status" to status(isLogin)))
        }

        /** A tab was picked in the tab row, at its position. */
        fun trackTabShown(context: Context, isLogin: Boolean, tabName: String, index: Int) {
            send(context, "tab_clicked", mapOf("tab_name" to tabName, "tab_position" to index, "user_status" to status(isLogin)))
        }

        fun trackPageView(context: Context, isLogin: Boolean) {
            send(context, "page_view", mapOf("page_name" to "Home", "user_status" to status(isLogin)))
        }

        private fun status(isLogin: Boolean) = if (isLogin) "registered" else "guest"

        private fun send(context: Context, event: String, data: Map<String, Any>) {
            tracker.sendEventFirebase(event, data)
            tracker.trackWithProperties(event, context, JSONObject(data))
        }
    }
}
