/*
 * Receives item events, including binding at a position in a named section.
 */
package listener

interface ItemListener<T> {
    fun onItemViewed(data: T)
    fun onItemSelected(data: T)
    fun onItemRemoved(data: T)
    fun onItemLoaded(data: T)

    fun onSectionItemBound(data: T, sectionName: String, position: Int)
}
