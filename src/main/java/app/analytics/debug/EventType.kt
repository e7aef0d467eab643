package app.analytics.debug

/** The kind of a debug-logged tracking call: an event or a screen view. */
enum class EventType {
    Event,
    ScreenView
}
