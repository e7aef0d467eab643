/*
 * Declares Flow-based sources of ApiResult-wrapped articles, paged by an Int cursor, and of
 * headlines.
 */
package app.headline

import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.home.headline.HeadlineDTO
import id.kompas.app.service.model.cds.article.Article
import kotlinx.coroutines.flow.Flow

interface ArticleSource {
    fun fetchArticles(cursor: Int): Flow<ApiResult<Article>>
    fun fetchHeadlines(): Flow<ApiResult<HeadlineDTO>>
}
