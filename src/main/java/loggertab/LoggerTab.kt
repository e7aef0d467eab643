package loggertab

/** The logger's tabs: app event logs, tracker calls and raw crash/error lines. */
enum class LoggerTab {
    LOG,
    TRACKER,
    CRASH
}
