/*
 * One page of headline items, plus the state needed to request the next page.
 */
package headline2

data class HeadlinePageData(
    val items: List<HeadlineItem>,
    val nextCursor: Int?,
    val canLoadMore: Boolean
)
