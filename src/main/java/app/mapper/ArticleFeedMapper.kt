/*
 * Turns an article response into one page of rubric list items by placing ad banners and offering
 * items among the articles. Where each extra item goes depends on the article's absolute position,
 * offset + index + 1. The next cursor and the end-of-list flag come from the response meta.
 */
package app.mapper

import app.article5.RubricListItem
import app.article5.RubricPageData
import app.status.isTwo
import id.kompas.app.refactor.presentation.view.KompasApp
import id.kompas.app.service.model.cds.article.Article

object ArticleFeedMapper {
    
    fun toArticleFeed(
        response: Article,
        offset: Int,
        subscriptionStatus:Int = KompasApp.subscriptionManager.subscriptionStatus,
        showAds: Boolean = false
    ): RubricPageData {
        val articles = response.result
        val mixedItems = mutableListOf<RubricListItem>()
        val current = offset

        articles.forEachIndexed { index, article ->
            val artikelModel = toPageModel(article)

            // Always add featured item
            mixedItems.add(RubricListItem.ArticleItem(artikelModel))

            // Only add ad spot if showAds is true and it's the right spot
            if (showAds && (current + index + 1) % 4 == 0) {
                mixedItems.add(RubricListItem.BannerItem(current + index))
            }

            // Add divider after every third item if not subscribed
            if (!subscriptionStatus.isTwo() && (current + index + 1) % 3 == 0) {
                mixedItems.add(RubricListItem.OfferingItem())
            }
        }

        return RubricPageData(
            items = mixedItems,
            nextCursor = response.meta?.next ?: 0,
            isEndOfList = response.meta?.next == null || response.meta?.next == 0
        )
    }
}
