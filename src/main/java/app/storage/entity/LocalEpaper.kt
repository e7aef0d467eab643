/*
 * Describes a downloaded epaper and derives its display labels once, at construction, from the
 * date part of the id, the category and the publication. Equality looks only at id, url and
 * publication.
 */
package app.storage.entity

import app.datetime.DateUtils
import app.util3.StringHelper
import java.util.Date

data class LocalEpaper(
    val id: String,
    val path: String,
    val key: String,
    val thumbnail: String,
    val page: Int,
    val url: String,
    val publication: String,
    val publicationName: String,
    val categoryName: String,
    val downloadedDate: Long,
) {
    val isHousePublication = with(StringHelper) { publication.containsPortalName() }
    val isTribun = categoryName.equals("tribun-epaper", ignoreCase = true)

    // Date part of the id, before the first " | "; the whole id if that fails
    val publicationDate: String = runCatching {
        // With no " | " in the id, split yields the whole id, which is then trimmed.
        id.split(" | ").firstOrNull()?.trim() ?: id
    }.getOrDefault(id)

    // Compute formatted date strings once, at construction time.
    val displayDate: String = DateUtils.formatDateWithFallback(publicationDate)
    val formattedDate: String = DateUtils.formatCompactDate(publicationDate)

    /**
     * Tribun epapers show their publication name; all others show the formatted date.
     */
    val displayName = if (isTribun) publicationName else displayDate
    val categoryLabel =
        if (isHousePublication) "Daily.example" else categoryName
    val displayPublication =
        if (isHousePublication) "Daily.example" else displayName
    var marked: Boolean? = false

    // Parses the publication date
    fun parseDate(): Date = DateUtils.parseDateOnly(publicationDate)

    // Prefers downloadedDate, falls back to the parsed publication date
    val timestamp: Long
        get() = if (downloadedDate > 0) downloadedDate else parseDate().time

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalEpaper) return false

        if (id != other.id) return false
        if (url != other.url) return false
        if (publication != other.publication) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal epapers hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + publication.hashCode()
        return result
    }
}
