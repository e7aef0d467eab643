package analytics.event

/** The backend an event's parameter map is built for: Firebase, or Insider (which also feeds MoEngage). */
enum class PageType {
    FIREBASE,
    INSIDER
}
