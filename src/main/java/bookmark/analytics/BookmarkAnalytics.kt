package bookmark.analytics

import analytics4.UserPropertiesTrackerParams

/**
 * Screen and user-property setup for bookmark screens, so callers depend on this interface rather
 * than a concrete tracker.
 */
interface BookmarkAnalytics {

    /**
     * Tracks the screen and sets the user properties for analytics.
     *
     * @param analyticsUserId Unique identifier for the user in analytics tracking
     * @param pageName The name of the screen
     * @param className The class name of the screen
     * @param userPropertiesParams Optional user properties to set
     */
    fun setupUserBookmarkAnalytics(
        analyticsUserId: String,
        pageName: String,
        className: String,
        userPropertiesParams: UserPropertiesTrackerParams? = null
    )
}
