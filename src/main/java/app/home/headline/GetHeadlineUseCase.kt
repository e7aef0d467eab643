/*
 * Turns the repository's article and headline flows into HeadlinePageData for the headline feed,
 * and passes every non-success ApiResult through unchanged. The parameterless invoke maps the
 * headline response straight to items, while getHeadlinesArticleWithCursor loads a later page by
 * cursor, resizes its articles and inserts ads between them. The cursor variant keeps no state, so
 * the caller must pass how many articles (not counting ads) and how many ads it has already shown;
 * these keep ad slots and ad numbering continuous across pages. On both paths canLoadMore is true
 * only when the response has a next cursor.
 */
package app.home.headline

import app.ads.AdsInserter
import app.headline.ArticleSource
import app.mapper.toArticleItems
import app.mapper.toHeadlineItems
import app.result.ApiResult
import headline2.HeadlineItem
import headline2.HeadlineItem.ArticleItem.HeadlineArticleSize
import headline2.HeadlinePageData
import id.kompas.app.service.model.cds.article.Meta
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetHeadlineUseCase(
    private val repository: ArticleSource,
) {

    fun getHeadlinesArticleWithCursor(
        cursor: Int,
        articlesDisplayedSoFarWithoutAds: Int,
        totalAdsDisplayed: Int,
        adIntervalForPagination: Int = 4
    ): Flow<ApiResult<HeadlinePageData>> =
        repository.fetchArticles(cursor).map { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    val meta: Meta? = result.value.meta
                    // A missing meta or a missing next gives null here, which also makes
                    // canLoadMore false below.
                    val nextPage =   meta?.next
                    val articles = result.value.toArticleItems()
                    val processed = mutableListOf<HeadlineItem>()

                    // Every adIntervalForPagination-th article is shown large and, after the first, preceded by an ad
                    articles.forEachIndexed { index, item ->
                        val currentIndex = articlesDisplayedSoFarWithoutAds + index
                        // currentIndex counts across pages and ignores ads. For example, with an
                        // interval of 4 and 6 articles already shown, a four-item page gets
                        // positions 6 to 9, so only its third item (position 8) is a slot.
                        val isAdSlot = (currentIndex % adIntervalForPagination) == 0

                        var updated = item
                        // Items that are not an ArticleItem keep their layout but still advance
                        // the position.
                        if (updated is HeadlineItem.ArticleItem) {
                            updated = updated.copy(
                                layoutType = if (isAdSlot) HeadlineArticleSize.DEFAULT else HeadlineArticleSize.SMALL
                            )
                        }
                        // Position 0 is excluded, so the very first article of the feed never gets
                        // an ad before it.
                        if (currentIndex > 0 && isAdSlot) {
                            val currentAdsActuallyAdded =
                                processed.count { it is HeadlineItem.Ads }
                            // Ads are numbered continuously: the ads shown on earlier pages plus
                            // the ads already added on this page. If createAdsEntry returns null,
                            // nothing is inserted, so the next slot reuses the same number.
                            val adIndex = totalAdsDisplayed + currentAdsActuallyAdded
                            val adItem = AdsInserter.createAdsEntry(adIndex)
                            adItem?.let { processed.add(it) }
                        }
                        processed.add(updated)
                    }

                    ApiResult.ApiSuccess(
                        HeadlinePageData(
                            items = processed,
                            nextCursor = nextPage,
                            canLoadMore = nextPage != null
                        )
                    )
                }
                is ApiResult.ApiLoading -> result
                is ApiResult.ApiEmpty -> result
                is ApiResult.ApiFailed -> result
                is ApiResult.ApiNetworkFailed -> result
                is ApiResult.ApiUnknownError -> result
            }
        }

    operator fun invoke(): Flow<ApiResult<HeadlinePageData>> =
        repository.fetchHeadlines().map { result ->
            when (result) {
                is ApiResult.ApiSuccess -> {
                    val items = result.value.toHeadlineItems()
                    val nextPage = result.value.meta?.next
                    ApiResult.ApiSuccess(
                        HeadlinePageData(
                            items = items,
                            nextCursor = nextPage,
                            canLoadMore = nextPage != null
                        )
                    )
                }
                is ApiResult.ApiLoading -> result
                is ApiResult.ApiEmpty -> result
                is ApiResult.ApiFailed -> result
                is ApiResult.ApiNetworkFailed -> result
                is ApiResult.ApiUnknownError -> result
            }
        }
}
