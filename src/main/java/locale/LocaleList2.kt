/*
 * Wraps a list of LocaleItem as a read-only Collection and passes every query straight to that
 * list. Equality and hashing follow the list's contents. The companion shares one empty instance
 * and fetches the current list from the provider that LocaleProviderHolder keeps.
 */
package locale

@Suppress("MemberVisibilityCanBePrivate")
class LocaleList2(
    val localeList: List<LocaleItem>,
) : Collection<LocaleItem> {

    /**
     * Read once from the list when this object is built.
     */
    override val size: Int = localeList.size

    companion object {
        val EMPTY: LocaleList2 = LocaleList2(emptyList())

        fun getCurrent(): LocaleList2 = LocaleProviderHolder.getImpl().getLocaleList()

        fun getEmptyList(): LocaleList2 = EMPTY
    }

    override fun contains(element: LocaleItem): Boolean = localeList.contains(element)

    /**
     * Two wrappers are equal exactly when their lists hold equal items in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocaleList2) return false

        if (localeList != other.localeList) return false

        return true
    }

    override fun containsAll(elements: Collection<LocaleItem>): Boolean =
        localeList.containsAll(elements)

    override fun hashCode(): Int = localeList.hashCode()
    override fun isEmpty(): Boolean = localeList.isEmpty()
    override fun iterator(): Iterator<LocaleItem> = localeList.iterator()
    fun getLocaleItem(index: Int): LocaleItem = localeList[index]

    override fun toString(): String = "LocaleList(localeList=$localeList)"


}
