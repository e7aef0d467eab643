/*
 * Declares user analytics setup; when data is omitted, each call gets a new
 * UserPropertiesTrackerParams.
 */
package analytics7

import analytics4.UserPropertiesTrackerParams

interface AnalyticsTracker {

    fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams? = UserPropertiesTrackerParams()
    )
}
