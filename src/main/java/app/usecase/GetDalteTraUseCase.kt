/*
 * Loads one page of articles for the category key held in DalteTraFragment.tagUrl and turns it
 * into DalteTraPageData. A null or zero cursor requests the first page, and any other cursor uses
 * the cursor endpoint. Non-success results pass through unchanged. Cancellation is rethrown so
 * that coroutine cancellation still propagates.
 */
package app.usecase

import app.article.feed.DalteTraPageData
import app.mapper.ArticlePageMapper
import app.result.ApiResult
import kotlin.coroutines.cancellation.CancellationException
import daltetra.DalteTraFragment
import repository2.NewsListRepository

class GetDalteTraUseCase(
    private val repository: NewsListRepository
) {

    suspend operator fun invoke(cursor: Int?, currentItemCount: Int): ApiResult<DalteTraPageData> {
        return try {
            val isFirstPage = cursor == null || cursor == 0
            val categoryKey = DalteTraFragment.tagUrl

            val result = if (isFirstPage) {
                repository.getArticles(categoryKey)
            } else {
                // The !! cannot fail here because a null cursor always takes the first-page
                // branch.
                repository.getArticlesWithCursor(categoryKey, cursor!!)
            }

            when (result) {
                is ApiResult.ApiSuccess -> {
                    val wizardArticle = result.value
                    // An empty later page ends the list and keeps the same cursor: cursor 40 with
                    // no results gives nextCursor 40 and isEndOfList true. An empty first page
                    // still goes through the mapper.
                    if (wizardArticle.result.isEmpty() && !isFirstPage) {
                        ApiResult.ApiSuccess(DalteTraPageData(
                            items = emptyList(),
                            nextCursor = cursor,
                            isEndOfList = true
                        ))
                    } else {
                        val page = ArticlePageMapper.toArticlePage(
                            articleResponse = wizardArticle,
                            offset = currentItemCount,
                        )
                        ApiResult.ApiSuccess(page)
                    }
                }
                is ApiResult.ApiFailed -> result
                is ApiResult.ApiEmpty -> result
                is ApiResult.ApiNetworkFailed -> result
                is ApiResult.ApiUnknownError -> result
                is ApiResult.ApiLoading -> result
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception thrown while fetching or mapping becomes ApiUnknownError instead of
            // reaching the caller.
            ApiResult.ApiUnknownError(e)
        }
    }
}
