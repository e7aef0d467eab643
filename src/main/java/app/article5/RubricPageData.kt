/*
 * Bundles one page of rubric items with its paging cursor and end flag.
 */
package app.article5

data class RubricPageData(
    val items: List<RubricListItem>,
    val nextCursor: Int,
    val isEndOfList: Boolean,
)
