/*
 * Turns milliseconds into an mm:ss string.
 */
package app.article.util

object DurationFormatter {
    fun formatDuration(millis: Int): String {
        // Hours drop out: 3,725,000 ms gives "02:05".
        val minutes = (millis % (1000 * 60 * 60)) / (1000 * 60)
        val seconds = (millis % (1000 * 60)) / 1000

        val formatter = "%02d"

        return formatter.format(minutes) + ":" + formatter.format(seconds)
    }
}
