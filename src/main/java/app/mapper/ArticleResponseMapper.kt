/*
 * Maps an article response into paging items. Each article's title and excerpt are trimmed, its
 * layout is chosen from its absolute position, and a divider follows every article.
 */
package app.mapper

import app.paging.PageData
import app.paging.PagingItem
import id.kompas.app.service.model.cds.article.Article

object ArticleResponseMapper {
    
    fun toArticleList(
        articleResponse: Article,
        offset: Int
    ): PageData<PagingItem> {

        val mixedItems = mutableListOf<PagingItem>()
        val moreArticles = articleResponse.result
        moreArticles.forEachIndexed { index, article ->
            val updatedArticle = article.copy(
                title = article.title.trim(),
                excerpt = article.excerpt.trim()
            )

            val contentNumber = (offset + index + 1)
            // The featured layout goes to positions 1, 6, 11, which is the first of each group of
            // five. With offset 5, index 0 is position 6, so it is featured.
            if (contentNumber % 5 == 1) {
                // Every 5th, show as featured
                mixedItems.add(PagingItem.Featured(updatedArticle))
            } else {
                // Otherwise, show as standard
                mixedItems.add(PagingItem.Standard(updatedArticle))
            }
            mixedItems.add(PagingItem.Divider())
        }

        return PageData(
            items = mixedItems,
            nextCursor = articleResponse.meta?.next ?: 0,
            isEndOfList = articleResponse.meta?.next == null
        )
    }
}
