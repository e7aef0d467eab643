/*
 * Describes a downloaded ebook; slug, type, startDate and endDate may be null, the others may not.
 */
package app.storage.entity

data class LocalEbook(
    val id: String,
    val thumbnail: String,
    val author: String,
    val title: String,
    val date: String,
    val slug: String?,
    val path: String,
    val synopsis: String,
    val publisher: String,
    val key: String,
    val type: String?,
    val startDate: String?,
    val endDate: String?
)
