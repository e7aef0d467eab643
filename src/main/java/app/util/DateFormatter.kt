/*
 * Formats the current time with a pattern, using the default locale and time zone.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateFormatter {
  fun formatDate(pattern: String = "dd-MM-yyyy, HH:mm"): String {
    val dateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    return dateFormat.format(Date())
  }
}
