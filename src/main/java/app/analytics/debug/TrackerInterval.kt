/*
 * Pairs the millisecond time a tracker event was last seen with the log built for it.
 */
package app.analytics.debug

data class TrackerInterval(
    val timestamp: Long,
    val data: DebugLog,
)
