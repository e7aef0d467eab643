/*
 * Prints debug output for analytics events and flags repeats fired within one second. trackEvent
 * turns any payload into a JSONObject, formats it and prints a framed block to Logger. It then
 * runs the duplicate check and records the event through DebugLogger. trackIfNotDuplicate keeps
 * the shared lastEvents map, keyed by tracker, event and page title or formatted data. On a repeat
 * it records marker entries and may show an on-screen message.
 */
package app.analytics.debug

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import id.kompas.app.refactor.presentation.view.KompasApp
import logging.Logger
import org.json.JSONArray
import org.json.JSONObject
import app.util.isDevFlagOff
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object TrackingHelper {

    /**
     * Holds the last sighting for each key "trackerName|event|hash"; every check overwrites its
     * key with the newest time and log.
     */
    val lastEvents = ConcurrentHashMap<String, TrackerInterval>()
    val gson: Gson by lazy { GsonBuilder().setPrettyPrinting().create() }
    /**
     * Marks a JSONObject that only wraps a payload that is not a JSON object; formatData returns
     * that wrapped string instead of printing the object.
     */
    private const val DUMMY_KEY = "dummy-key-json"

    // Converts a value into a flat form: numbers widened, booleans as 1/0, collections joined with "|"
    fun normalizeValue(value: Any?): Any? = when (value) {
        // For example, listOf(1, true, null) becomes "1|1|": the Int widens to 1, true maps to 1
        // and null joins as an empty item.
        null -> null
        is String, is Char, is Long -> value
        is Double -> value
        is Boolean -> if (value) 1L else 0L
        is Int -> value.toLong()
        is Float -> value.toDouble()
        is Enum<*> -> value.name
        is Iterable<*> -> value.joinToString("|") { normalizeValue(it)?.toString() ?: "" }
        is Array<*> -> value.joinToString("|") { normalizeValue(it)?.toString() ?: "" }
        is IntArray -> value.joinToString("|")
        is LongArray -> value.joinToString("|")
        is FloatArray -> value.joinToString("|")
        is DoubleArray -> value.joinToString("|")
        is BooleanArray -> value.joinToString("|") { if (it) "1" else "0" }
        is Map<*, *> -> JSONObject(value).toString()
        is JSONObject -> value.toString()
        is JSONArray -> value.toString()
        else -> value.toString()
    }

    /**
     * Checks only events that pass both filters, and an empty filter list lets everything through;
     * by default only AppInsider and four event names are checked. Exceptions inside are swallowed
     * by runCatching.
     */
    fun trackIfNotDuplicate(
        tracker: Tracker2,
        event: String,
        formattedData: String,
        uniqueData: String?,
        tag: String,
        isWhitelistDevice: Boolean,
        isUniqueDataCheck: Boolean = true,
        filterTracker: List<Tracker2> = listOf(Tracker2.AppInsider),
        filterEvent: List<String> = listOf(
            "page_viewed",
            "sign_in_completed",
            "paywall_viewed",
            "subscription_package_viewed"
        ),
    ) {
        // Skip trackers outside the filter
        if (filterTracker.isNotEmpty() && !filterTracker.contains(tracker)) return

        // Skip events outside the filter
        if (filterEvent.isNotEmpty() && !filterEvent.contains(event)) return


        runCatching {
            // When isUniqueDataCheck is set, a non-empty page title is the hash, so two
            // page_viewed events with one title count as repeats even if their other fields
            // differ.
            val uniqueHash =
                if (isUniqueDataCheck && !uniqueData.isNullOrEmpty()) uniqueData else formattedData

            val key = listOf(tracker.name, event, uniqueHash).joinToString("|")
            val now = System.currentTimeMillis()
            val lastEvent = lastEvents[key]
            // With no earlier entry, the gap is measured from 0 and is never under a second.
            // Otherwise a call at 10,600 ms after one at 10,000 ms gives 600 and counts as a
            // duplicate.
            val isDuplicate = (now - (lastEvent?.timestamp ?: 0L)) < 1000L

            // String for debugging / duplicate mechanism
            val unique = "\"$event\"\n\nuniqueData: $uniqueData\ntracker: ${tracker.name}\n\n$formattedData"

            val currentTime = currentTimestamp()
            // Built on every call and stored below, so a later repeat finds a log whose tracker is
            // "Duplicate" and whose eventType is "Event".
            val log = DebugLog(
                tracker = "Duplicate",
                eventType = "Event",
                data = formattedData,
                event = event,
                date = currentTime,
                isError = true
            )

            // The origin is the fifth frame of the current stack, shown as class and method, or
            // "Unknown" when the stack is shorter.
            if (isDuplicate) {
                // print duplicate tracker
                Logger.instance.tag(tag).error(
                    "❌ DUPLICATE EVENT DETECTED: $unique\nOrigin: ${
                        Throwable().stackTrace.getOrNull(4)?.let { "${it.className}.${it.methodName}" }
                            ?: "Unknown"
                    }"
                )

                // Insert data
                lastEvent?.data?.let {
                    // The stored names match the Duplicate and Event constants, so the previous
                    // sighting is re-added as a non-error Duplicate entry. A name with no matching
                    // constant yields null and skips it.
                    val tracker = it.tracker.runCatching { Tracker2.valueOf(this) }.getOrNull()
                    val eventType = it.eventType.runCatching { EventType.valueOf(this) }.getOrNull()

                    if (tracker != null && eventType != null) DebugLogger.recordTrackerEvent(
                        tracker, // narrowed: Tracker2
                        eventType, // narrowed: EventType
                        it.event,
                        it.data,
                        false
                    )
                }

                // Inserted after the previous sighting, so it sits above it in the newest-first
                // tracker list and carries isError true.
                DebugLogger.recordTrackerEvent(
                    Tracker2.Duplicate,
                    EventType.Event,
                    log.event,
                    log.data,
                    true
                )

                if (isWhitelistDevice) KompasApp.showMessage(
                    "Duplicate tracker: $event"
                )
            } else {
                Logger.instance.tag(tag).debug("✅ NOT DUPLICATE EVENT DETECTED: $unique")
            }

            // Runs for repeats too, so the one-second window restarts on each call, and events 600
            // ms apart keep counting as duplicates.
            lastEvents[key] = TrackerInterval(now, log)
        }
    }

    fun currentTimestamp(): String = SimpleDateFormat(
        "dd-MM-yyyy HH:mm:ss",
        Locale.getDefault()
    ).format(Date())

    fun pageTitle(json: JSONObject?): String? {
        // A null json, a missing key or an exception all give null, and trackIfNotDuplicate then
        // hashes the formatted data instead.
        return runCatching { json?.optString("page_title", null) }.getOrNull()
    }

    fun trackEvent(
        event: String,
        data: Any?,
        tracker: Tracker2,
        eventType: EventType,
        isWhitelistDevice: Boolean,
    ) {
        // Uses the same dev-flag guard as DebugLogger; when it fails, nothing is printed, checked
        // or recorded.
        if (!isDevFlagOff()) return

        runCatching {

            val tag = "Helper::Tracker::${tracker.name}::${eventType.name}::$event"
            val date = currentTimestamp()
            val json = data.toJsonObject()
            val pageTitle = pageTitle(json)
            val dataString = json.formatData()

            logDebugDetails(
                tag = tag,
                date = date,
                trackerName = tracker.name,
                eventTypeName = eventType.name,
                event = event,
                formattedData = dataString,
                rawData = data
            )

            // Runs before this event is recorded, so any Duplicate entries end up below it in the
            // newest-first tracker list.
            trackIfNotDuplicate(
                tracker = tracker,
                event = event,
                formattedData = dataString,
                uniqueData = pageTitle,
                tag = tag,
                isWhitelistDevice = isWhitelistDevice
            )

            DebugLogger.recordTrackerEvent(
                tracker,
                eventType,
                event,
                dataString,
                false
            )
        }
    }

    fun logDebugDetails(
        tag: String,
        date: String,
        trackerName: String,
        eventTypeName: String,
        event: String,
        formattedData: String,
        rawData: Any?,
    ) {
        val logger = Logger.instance.tag(tag)
        logger.debug("\n\n\n")
        logger.debug("--------------------------------------------------------")
        logger.debug(date)
        logger.debug(trackerName)
        logger.debug(eventTypeName)
        if (rawData != null) {
            logger.debug(rawData.javaClass.simpleName)
        }
        logger.debug("--------------------------------------------------------")
        logger.debug("Event : $event")
        logger.debug("Data  : \n$formattedData")
        logger.debug("--------------------------------------------------------")
        logger.debug("\n\n\n")
    }

    fun normalizeData(data: Map<String, Any?>?): Map<String, Any> {
        // Keeps insertion order and drops keys whose value normalizes to null; a null or empty map
        // gives an empty map.
        if (data.isNullOrEmpty()) return emptyMap()
        val result = LinkedHashMap<String, Any>(data.size)
        for ((key, value) in data) {
            val normalized = normalizeValue(value)
            if (normalized != null) {
                result[key] = normalized
            }
        }
        return result
    }

    /**
     * Other objects go through Gson. A List serializes to a JSON array, which JSONObject rejects,
     * so the fallback wraps its toString, such as "[1, 2]", under DUMMY_KEY.
     */
    fun Any?.toJsonObject(): JSONObject = runCatching {
        when (this) {
            null -> JSONObject().put(DUMMY_KEY, "null")
            is JSONObject -> this
            is Map<*, *> -> JSONObject(this)
            is String -> try {
                // A string that is not a JSON object is kept as plain text under DUMMY_KEY.
                JSONObject(this)
            } catch (e: Exception) {
                JSONObject().put(DUMMY_KEY, this)
            }

            else -> JSONObject(gson.toJson(this))
        }
    }.getOrElse { JSONObject().put(DUMMY_KEY, this?.toString().orEmpty()) }

    /**
     * A JSONObject prints with a 4-space indent, unless it only wraps a payload under DUMMY_KEY,
     * whose string is returned as is. A map prints one "key = value" per line, and any failure
     * falls back to toString.
     */
    fun Any?.formatData(): String = runCatching {
        when (this) {
            is Map<*, *> -> entries.joinToString(",\n") { "${it.key} = ${it.value}".trim() }
            is JSONObject -> if (has(DUMMY_KEY)) getString(DUMMY_KEY) else toString(4)
            is String -> this
            else -> gson.toJson(this)
        }
    }.getOrElse { this.toString() }


}
