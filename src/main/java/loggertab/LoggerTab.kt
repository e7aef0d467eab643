package loggertab

/**
 * The debug logger's tabs: app log events, tracker events and crash (raw) logs.
 */
enum class LoggerTab {
    LOG,
    TRACKER,
    CRASH
}
