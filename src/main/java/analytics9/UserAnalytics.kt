/*
 * Declares the user-analytics setup contract that AnalyticsManager implements.
 */
package analytics9

import analytics4.UserPropertiesTrackerParams

interface UserAnalytics {
    /**
     * When the caller omits data, it defaults to fresh params.
     */
    fun setupUserAnalytics(
        guid: String,
        screenName: String,
        className: String,
        data: UserPropertiesTrackerParams? = UserPropertiesTrackerParams()
    )
}
