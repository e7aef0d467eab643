package bookmark.analytics

/** Tags one named event with its parameters on the engagement tracker. */
interface InsiderEventTracker {
    fun trackInsiderEvent(tag: String, eventData: Map<String, Any?>)
}
