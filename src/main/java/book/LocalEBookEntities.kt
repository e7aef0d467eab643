/*
 * Immutable record whose every property, dates included, is a non-null String defaulting to empty,
 * so reads need no null checks.
 */
package book

data class LocalEBookEntities(
    val id: String = "",
    val thumbnail: String = "",
    val author: String = "",
    val title: String = "",
    val date: String = "",
    val slug: String = "",
    val path: String = "",
    val synopsis: String = "",
    val publisher: String = "",
    val key: String = "",
    val type: String = "",
    val startDate: String = "",
    val endDate: String = ""
)
