package util

import android.net.Uri

object UrlPathExtractor {

    /**
     * Returns the last path segment of a URL, or null if there is none
     * or the URL can't be parsed.
     *
     * Example:
     * "https://example.com/epaper/jakarta/0101_2024"
     * -> "0101_2024"
     */
    fun extractPath(url: String): String? {
        // The query and fragment are not path segments, so they never appear in the result.
        return try {
            val path = Uri.parse(url).pathSegments
            path.lastOrNull()
        } catch (e: Exception) {
            null
        }
    }
}
