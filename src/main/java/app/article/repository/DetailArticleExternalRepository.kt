/*
 * Declares the contract for loading an external article by its source and slug or name, delivered
 * as a stream of ApiResult states.
 */
package app.article.repository

import content.ContentSourceTypes
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import kotlinx.coroutines.flow.Flow

interface DetailArticleExternalRepository {
    fun getBySource(
        source: ContentSourceTypes.ArticleSource,
        slugOrName: String
    ): Flow<ApiResult<ExternalArticleDTO>>
}
