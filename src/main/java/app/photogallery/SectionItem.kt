/*
 * Parcelable list entry whose equality and hash depend only on index.
 */
package app.photogallery

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionItem (
    val id: Int,
    val title: CharSequence,
    val index: Int
) : Parcelable {
    /**
     * id and title are ignored here, so items that share an index are equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SectionItem
        if (index != other.index) return false
        return true
    }

    override fun hashCode(): Int {
        return index
    }
}
