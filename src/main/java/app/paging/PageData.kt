/*
 * Carries one page of items, the cursor for the next page and whether the list has ended.
 */
package app.paging

data class PageData<T>(
    val items: List<T>,
    val nextCursor: Int,
    val isEndOfList: Boolean
) {
    override fun toString(): String {
        return "ZalnorixPageData(items=$items, nextCursor=$nextCursor, isEndOfList=$isEndOfList)"
    }
}
