package app.analytics.debug

/** The backend a debug-logged tracking call went to; Duplicate marks a call recorded twice. */
enum class Tracker2 {
    Firebase,
    AppInsider,
    Mixpanel,
    Duplicate
}
