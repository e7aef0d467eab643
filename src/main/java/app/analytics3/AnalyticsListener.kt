/*
 * Declares one call that sets up a user's analytics from a guid, a screen and optional properties.
 */
package app.analytics3

import analytics4.UserPropertiesTrackerParams

interface AnalyticsListener {

    fun setUpUserAnalyticsLanreto(
        guid: String,
        screenName: String,
        screenClass: String,
        data: UserPropertiesTrackerParams? = UserPropertiesTrackerParams()
    )
}
