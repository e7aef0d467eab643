/*
 * One debug log entry, stamped at construction with epoch milliseconds and an HH:mm:ss string
 * unless given, and a non-error by default.
 */
package app.analytics.debug

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class DebugLog(
    val tracker: String,
    val eventType: String,
    val event: String,
    val data: String,
    val timestamp: Long = System.currentTimeMillis(),
    val date: String = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date()),
    val isError: Boolean = false,
)
