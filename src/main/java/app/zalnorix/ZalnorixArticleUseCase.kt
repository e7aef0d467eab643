/*
 * Loads one page of articles for ZalnorixFragment.sectionKey and turns the repository's
 * ApiResult<Article> into paging data. A null or zero cursor fetches the first page, and any other
 * cursor goes to the cursor-based request. Exceptions thrown while fetching or mapping become
 * ApiUnknownError, and non-success results pass through.
 */
package app.zalnorix

import app.result.ApiResult
import app.mapper.ArticleResponseMapper
import app.paging.PageData
import app.paging.PagingItem
import repository2.NewsListRepository
import zalnorix.ZalnorixFragment
import id.kompas.app.service.model.cds.article.Article

class ZalnorixArticleUseCase(
    private val repository: NewsListRepository
) {
    suspend fun loadZalnorixPage(cursor: Int?, currentItemCount: Int): ApiResult<PageData<PagingItem>> {
        // Zero counts as null, so a cursor of 0 never reaches getArticlesWithCursor, and the !!
        // below only runs on a non-null cursor.
        val isFirstPage = (cursor == null || cursor == 0)
        val articleResponse: ApiResult<Article> = try {
            if (isFirstPage) {
                repository.getArticles(ZalnorixFragment.sectionKey)
            } else {
                repository.getArticlesWithCursor(ZalnorixFragment.sectionKey, cursor!!)
            }
        } catch (e: Exception) {
            return ApiResult.ApiUnknownError(e)
        }
        // A separate try around mapping means exceptions from ArticleResponseMapper also end as
        // ApiUnknownError.
        return try {
            when (articleResponse) {
                is ApiResult.ApiSuccess -> {
                    val response = articleResponse.value
                    // An empty first page still goes through the mapper, while an empty later page
                    // yields an empty list with the same cursor and true as the third PageData
                    // argument.
                    if (response.result.isEmpty()) {
                        // End of pagination
                        if (isFirstPage) {
                            ApiResult.ApiSuccess(
                                ArticleResponseMapper.toArticleList(
                                    response,
                                    currentItemCount
                                )
                            )
                        } else {
                            ApiResult.ApiSuccess(PageData(emptyList(), cursor, true))
                        }
                    } else {
                        ApiResult.ApiSuccess(
                            ArticleResponseMapper.toArticleList(
                                response,
                                currentItemCount
                            )
                        )
                    }
                }
                // Non-success results are passed on unchanged
                else -> articleResponse as ApiResult<PageData<PagingItem>>
            }
        } catch (e: Exception) {
            ApiResult.ApiUnknownError(e)
        }
    }
}
