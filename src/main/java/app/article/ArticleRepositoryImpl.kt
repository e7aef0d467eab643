/*
 * Implements the article repository by passing each call to one of three injected network clients,
 * with no change to arguments or results. The related lookup goes to aiNetwork and the v1 detail
 * goes to apiNetwork. The v2 detail and the extra detail-articles fetch both go to cds. Nothing is
 * cached or shared between calls.
 */
package app.article

import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.detail.defaults.DetailArticles
import id.kompas.app.service.model.cds.detail.defaults.Result
import id.kompas.app.service.model.cds.detail.defaults.v2.DetailArticlesV2
import id.kompas.app.service.network.AiNetwork
import id.kompas.app.service.network.ApiNetwork
import id.kompas.app.service.network.CdsNetwork
import retrofit2.Response

class ArticleRepositoryImpl(
    private val cds: CdsNetwork,
    private val aiNetwork: AiNetwork,
    private val apiNetwork: ApiNetwork
) : ArticleRepository {

    override suspend fun fetchArticleByUrl(
        pageUrl: String,
        guid: String,
        slugs: String
    ): Response<Article> {
        // The Response wrapper is returned as is, so callers must check for success and a null
        // body themselves.
        return aiNetwork.getRelated(
            pageUrl = pageUrl,
            guid = guid,
            slugs = slugs
        )
    }

    override suspend fun fetchDetail(slug: String): Result {
        return apiNetwork.detail(slug)
    }

    override suspend fun fetchDetailV2(postName: String): DetailArticlesV2 {
        return cds.detailV2(postName)
    }

    // The bearer token is accepted but not sent with the request.
    suspend fun fetchDetailArticles(
        postName: String,
        bearer: String,
        limit: String
    ): DetailArticles {
        // limit stays a string and is neither parsed nor checked here.
        return cds.detail(postname = postName, limit = limit)
    }
}
