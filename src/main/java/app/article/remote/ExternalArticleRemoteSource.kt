package app.article.remote

import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import id.kompas.app.service.network.ApiNetwork

// Isolates the network-bound API behind a focused dependency.
class ExternalArticleRemoteSource(
    private val api: ApiNetwork
) {
    /**
     * fullUrl must already be complete. Exceptions from the API call propagate to the caller.
     */
    suspend fun fetchExternalArticle(
        fullUrl: String,
    ): ExternalArticleDTO {
        return api.getExternalArticle(fullUrl)
    }
}
