/*
 * One page of feed items, its next cursor and whether the list ended.
 */
package app.article.feed

data class DalteTraPageData(
    val items: List<ArticleItem>,
    val nextCursor: Int,
    val isEndOfList: Boolean
)
