/*
 * Converts one page of the article response into feed items, choosing a featured or standard card
 * by global position and following each article with a divider.
 */
package app.mapper

import app.article.feed.ArticleItem
import app.article.feed.DalteTraPageData
import id.kompas.app.service.model.cds.article.Article

object ArticlePageMapper {
    fun toArticlePage(articleResponse: Article, offset: Int): DalteTraPageData {
        val items = mutableListOf<ArticleItem>()

        articleResponse.result.forEachIndexed { index, article ->
            val cleanedArticle = article.copy(
                title = article.title.trim(),
                excerpt = article.excerpt.trim()
            )
            // The position is one-based across pages. With an offset of 5, index 0 gives 6, and 6
            // % 5 == 1, so that article is featured.
            val globalIndex = offset + index + 1

            if (globalIndex % 5 == 1) {
                items.add(ArticleItem.FeaturedArticle(cleanedArticle))
            } else {
                items.add(ArticleItem.StandardArticle(cleanedArticle))
            }
            items.add(ArticleItem.ArticleDivider())
        }

        // Pagination logic
        val nextPage = articleResponse.meta?.next ?: 0
        // When there is no next page, nextCursor falls back to 0, so only isEndOfList marks the
        // last page.
        val isEndReached = articleResponse.meta?.next == null

        return DalteTraPageData(
            items = items,
            nextCursor = nextPage,
            isEndOfList = isEndReached
        )
    }
}
