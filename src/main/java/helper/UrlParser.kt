package helper

import android.net.Uri

/**
 * Reads an article's slug and id out of its web link, e.g.
 * https://www.news.example/baca/nasional/2024/01/02/some-title -> "some-title".
 */
object UrlParser {

    /** The last path segment of [url], or null when it has none. */
    fun getSlug(url: String): String? = Uri.parse(url).pathSegments?.lastOrNull { it.isNotBlank() }

    /** The slug of an article link (/artikel/<slug>): its last path segment. */
    fun getArticleSlug(url: String): String? = getSlug(url)

    /** The numeric id that ends an article slug ("some-title-12345" -> "12345"), or null. */
    fun getArticleId(articleSlug: String): String? =
        articleSlug.substringAfterLast('-', "").takeIf { it.isNotEmpty() && it.all(Char::isDigit) }
}
