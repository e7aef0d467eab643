/*
 * Wraps a visibility flag and a list of article results, which default to shown and empty.
 */
package app.epaper3

import app.epaper4.EpaperArticleResult

class ItemEpaperArticle(
    val show: Boolean = true,
    val items: List<EpaperArticleResult> = emptyList()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemEpaperArticle) return false

        if (show != other.show) return false
        // List equality compares element by element using EpaperArticleResult's own equals, so
        // element order matters.
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = show.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "ItemEpaperArticle(show=$show, items=$items)"
    }

}
