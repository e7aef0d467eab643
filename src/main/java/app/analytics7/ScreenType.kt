package app.analytics7

/** The account-area screen a screen event names; AnalyticsTracker.buildScreenParams maps each to its screen name and class. */
enum class ScreenType {
    LANDING,
    MY_ACCOUNT,
    SUBSCRIBE_STATUS,
    ABOUT_APP,
    ABOUT_HARIAN,
    CONTACT_US,
    HELP,
    PROMO,
    SETTING
}
