package app.state

import android.net.Uri

/**
 * Reads an article's tag from the URL it was opened with, for a detail screen that got no tag
 * argument.
 */
object ContextServices {

    /** The URL's "tag" query value, or null when the URL names none. */
    fun extractTagSource(url: String): String? =
        runCatching { Uri.parse(url).getQueryParameter("tag") }.getOrNull()?.takeIf { it.isNotBlank() }

    /** The tag slug a source value names: trimmed and lower-cased, spaces as hyphens. */
    fun resolveTag(source: String): String =
        source.trim().lowercase().replace(' ', '-')
}
