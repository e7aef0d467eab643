/*
 * Adapts the repository's stream of external-article results for the detail screen: each success
 * becomes a DetailArticleResult holding the original DTO and the UI blocks that
 * ExternalArticleMapper builds from it. invoke only creates a wrapper flow; the upstream is
 * collected when that wrapper is collected, and one mapped result is emitted per upstream result,
 * in the same order. Loading keeps its flag, while the empty, failed and error results are emitted
 * as the same objects.
 */
package app.detail.usecase

import app.article.repository.DetailArticleExternalRepository
import content.ContentSourceTypes
import app.mapper.DetailArticleResult
import app.mapper.ExternalArticleMapper
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetExternalDetailArticleUseCase(
    private val repository: DetailArticleExternalRepository
) {

    operator fun invoke(
        source: ContentSourceTypes.ArticleSource,
        slugOrName: String
    ): Flow<ApiResult<DetailArticleResult>> {

        val originalFlow: Flow<ApiResult<ExternalArticleDTO>> =
            repository.getBySource(source, slugOrName)

        return ExternalArticleFlow(originalFlow, this)
    }

    /**
     * Returns its argument unchanged, letting the pass-through branches supply the same result
     * object where the mapped result type is expected.
     */
    private fun <T> cast(result: ApiResult<T>): ApiResult<T> {
        return result
    }

    private class ExternalArticleFlow(
        private val upstream: Flow<ApiResult<ExternalArticleDTO>>,
        private val useCase: GetExternalDetailArticleUseCase
    ) : Flow<ApiResult<DetailArticleResult>> {

        override suspend fun collect(
            collector: FlowCollector<ApiResult<DetailArticleResult>>
        ) {

            // Each item is mapped and emitted before the next is taken; an exception from the
            // mapper or the collector ends collection.
            upstream.collect { apiResult: ApiResult<ExternalArticleDTO> ->

                val mappedResult: ApiResult<DetailArticleResult> = when (apiResult) {

                    is ApiResult.ApiLoading -> {
                        ApiResult.ApiLoading(apiResult.isLoading)
                    }

                    is ApiResult.ApiSuccess -> {
                        val dto = apiResult.value
                        // Blocks come from the whole DTO, and the DTO is kept beside them in the
                        // result.
                        val contentItems = ExternalArticleMapper.mapToUiBlocks(dto)

                        ApiResult.ApiSuccess(
                            DetailArticleResult(
                                dto = dto,
                                items = contentItems
                            )
                        )
                    }

                    is ApiResult.ApiEmpty -> useCase.cast(apiResult)
                    is ApiResult.ApiFailed -> useCase.cast(apiResult)
                    is ApiResult.ApiNetworkFailed -> useCase.cast(apiResult)
                    is ApiResult.ApiUnknownError -> useCase.cast(apiResult)
                }

                collector.emit(mappedResult)
            }
        }
    }
}
