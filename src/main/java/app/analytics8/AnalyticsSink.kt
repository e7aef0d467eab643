/*
 * Declares the two calls a caller uses to report an ePaper screen view, and to log a screen view
 * together with user properties.
 */
package app.analytics8

import analytics4.UserPropertiesTrackerParams
import android.content.Context

interface AnalyticsSink {
    fun ePaperScreenView(screenName: String, screenClass: String, context: Context? = null);

    fun setUpUserAnalytics(guid: String, screenName: String, screenClass: String, data: UserPropertiesTrackerParams? = UserPropertiesTrackerParams());
}
