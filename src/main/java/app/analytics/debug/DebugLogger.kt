/*
 * Keeps debug entries in three Compose snapshot lists that a UI can observe. Each list is exposed
 * read-only and cleared separately. logMessage splits free-form text on "::" and passes the parts
 * to recordSuccess or recordError. Both of those echo a line to Logger and end in addLog, which
 * fills the event list. Tracker events go through recordTrackerEvent into the tracker list, and
 * nothing here writes the raw list. Each recording method returns early unless isDevFlagOff()
 * returns true, and entries are inserted at index 0, so each list reads newest first.
 */
package app.analytics.debug

import androidx.compose.runtime.mutableStateListOf
import logging.Logger
import app.util.isDevFlagOff

object DebugLogger {

    private val trackerLogsState = mutableStateListOf<DebugLog>()
    private val eventLogsState = mutableStateListOf<DebugLog>()
    private val rawLogsState = mutableStateListOf<DebugLog>()

    /**
     * Returns the live state list typed as List, so readers see later changes but get no add
     * methods through this type.
     */
    val trackerLogs: List<DebugLog> get() = trackerLogsState
    val eventLogs: List<DebugLog> get() = eventLogsState
    val rawLogs: List<DebugLog> get() = rawLogsState

    fun clearRawLogs() = rawLogsState.clear()
    fun clearEventLogs() = eventLogsState.clear()
    fun clearTrackerLogs() = trackerLogsState.clear()


    fun logInfo(log: String) {
        logMessage(log, false)
    }

    fun recordSuccess(source: String, event: String, eventType: String, data: String) {
        if (!isDevFlagOff()) return
        val log = DebugLog(source, eventType, event, data)
        Logger.instance.log("LogEvent::success: [$source] $event - $data")
        addLog(log)
    }

    fun logError(log: String) {
        logMessage(log, isError = true)
    }

    fun recordError(source: String, event: String, eventType: String, data: String) {
        if (!isDevFlagOff()) return

        val log = DebugLog(
            tracker = source,
            eventType = eventType,
            event = event,
            data = data,
            isError = true
        )

        Logger.instance.log("LogEvent::error: [$source] $event - $data")
        addLog(log)
    }

    fun addLog(debugLog: DebugLog) {
        if (!isDevFlagOff()) return
        eventLogsState.add(0, debugLog)
    }

    fun logMessage(log: String, isError: Boolean) {
        if (!isDevFlagOff()) return

        // "Auth::token::Network::expired::retry" gives source Auth, field token, category Network
        // and message "expired::retry". Text without "::" becomes the whole message under source
        // App.
        val parts = log.split("::")

        val source: String
        val category: String
        val field: String
        val message: String

        when {
            // FORMAT LENGKAP: Source::field::Category::message
            parts.size >= 4 -> {
                source = parts[0]
                category = parts[2]
                field = parts[1]
                message = parts.drop(3).joinToString("::")
            }

            // FORMAT: Source::Category::message
            parts.size == 3 -> {
                source = parts[0]
                category = parts[1]
                field = ""
                message = parts[2]
            }

            // FORMAT: Source::message
            parts.size == 2 -> {
                source = parts[0]
                category = "General"
                field = ""
                message = parts[1]
            }

            else -> {
                source = "App"
                category = "General"
                field = ""
                message = parts.lastOrNull() ?: log
            }
        }

        if (isError) {
            // The category goes into the event slot and the field into the eventType slot of the
            // record methods.
            recordError(source, category, field, message)
        } else {
            recordSuccess(source, category, field, message)
        }
    }

    fun recordTrackerEvent(
        tracker: Tracker2,
        eventType: EventType,
        event: String,
        data: String,
        isError: Boolean,
    ) {
        if (!isDevFlagOff()) return
        val log = DebugLog(tracker.name, eventType.name, event, data, isError = isError)
        Logger.instance.log("LogEvent::tracker: [${log.tracker}] ${log.eventType} - ${log.event}")
        trackerLogsState.add(0, log)
    }

}
