/*
 * String helpers for HTML fragments: rewriting or wrapping tags, mapping tag names to heading
 * levels, stripping empty links with Jsoup and extracting plain text.
 */
package app.util

import org.jsoup.Jsoup

/**
 * Removes one leading and one trailing h1–h6 tag and rewraps the rest at the clamped level, e.g.
 * level 9 turns "<H2 class=x>Hi</h2>" into "<h6>Hi</h6>".
 */
fun String.normalizeHeadingTag(level: Int): String {
    val safeLevel = level.coerceIn(1, 6)
    val trimmed = this.trim()
    val startRegex =
        Regex("^\\s*<\\s*h[1-6]\\b[^>]*>", RegexOption.IGNORE_CASE)
    val endRegex =
        Regex("<\\s*/\\s*h[1-6]\\s*>\\s*$", RegexOption.IGNORE_CASE)
    val withoutStart = trimmed.replace(startRegex, "")
    val content = withoutStart.replace(endRegex, "")
    return "<h$safeLevel>${content}</h$safeLevel>"
}

fun String.wrapWithTag(tagName: String): String {
    val wrapped = this.trim()
    val start = "<$tagName"
    val end = "</$tagName>"

    // A prefix/suffix check only, so "<p>a</p><p>b</p>" counts as already wrapped in p.
    return if (wrapped.startsWith(start, ignoreCase = true) && wrapped.endsWith(
            end,
            ignoreCase = true
        )
    ) {
        wrapped
    } else {
        "<$tagName>$wrapped</$tagName>"
    }
}

fun String?.parseHeadingLevel(): Int? = when (this) {
    "h1" -> 1
    "h2" -> 2
    "h3" -> 3
    "h4" -> 4
    "h5" -> 5
    "h6" -> 6
    else -> null
}

fun String.removeEmptyLinks(keepDashAsText: Boolean = true): String {
    val doc = Jsoup.parseBodyFragment(this)
    // Non-breaking spaces count as blank, so a link holding only &nbsp; is removed.
    fun norm(s: String) = s.replace('\u00A0', ' ').trim()
    doc.select("a").forEach { a ->
        val t = norm(a.text())
        when {
            t.isEmpty() -> a.remove()
            keepDashAsText && t == "-" -> a.unwrap()
        }
    }
    return doc.body().html()
}

/**
 * Any parse failure yields an empty string.
 */
fun String.toPlainText(): String = runCatching {
    Jsoup.parse(this).text()
}.getOrDefault("")
