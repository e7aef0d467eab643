/*
 * Holds a lookup result that pairs an optional stored epaper with optional fetched epaper data and
 * an index. Equality, hashing and the text form all use these three fields.
 */
package app.epaper3

import app.storage.entity.LocalEpaper

class EPaperFindResult(
    val localEPaper: LocalEpaper?,
    val ePaperData: Epaper2.EpaperData?,
    val index: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EPaperFindResult) return false

        if (localEPaper != other.localEPaper) return false
        if (ePaperData != other.ePaperData) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0 under Kotlin's nullable hashCode, so a result with both sides
        // missing hashes from the index alone.
        var result = localEPaper.hashCode()
        result = 31 * result + ePaperData.hashCode()
        result = 31 * result + index
        return result
    }

    override fun toString(): String {
        return "EPaperFindResult(localEPaper=$localEPaper, ePaperData=$ePaperData, index=$index)"
    }
}
