/*
 * Holds optional article metadata with value equality over all four fields. Every field is
 * nullable, and the defaults of false, empty text and 0 count as different from an explicit null.
 */
package app.epaper3

class EpaperDetailArticleMetaData(
    val active: Boolean? = false,
    val date: String? = "",
    val title: String? = "",
    val page: Int? = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpaperDetailArticleMetaData) return false

        if (active != other.active) return false
        if (date != other.date) return false
        if (title != other.title) return false
        if (page != other.page) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0 through Kotlin's nullable hashCode, so no explicit null check is
        // needed.
        var result = active.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + page.hashCode()
        return result
    }

    override fun toString(): String {
        return "EpaperDetailArticleMetaData(active=$active, date=$date, title=$title, page=$page)"
    }
}
