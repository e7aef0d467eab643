/*
 * Fetches article lists, headlines, popular articles and TordaRex content through CdsNetwork, and
 * live reports through LiveReportService, wrapping each CDS result in ApiSuccess. None of the
 * methods catches exceptions, so a failed network call is thrown to the caller instead of becoming
 * another ApiResult.
 */
package repository2

import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import id.kompas.app.refactor.data.remote.dto.home.tordarex.TordaRexDTO
import id.kompas.app.refactor.data.remote.dto.livereport.LiveReportDTO
import id.kompas.app.refactor.data.remote.service.ApiService
import id.kompas.app.refactor.data.remote.service.LiveReportService
import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.network.ApiAryNetwork
import id.kompas.app.service.network.CdsNetwork
import id.kompas.app.service.network.KidNetwork

class NewsListRepository(
    private val cdsServices: CdsNetwork,
    private val kidServices: KidNetwork,
    private val apiAryNetwork: ApiAryNetwork,
    private val repolaService: LiveReportService,
    private val apiService: ApiService,
) : LiveReportRepository {

    override suspend fun getLiveReport(bearer: String): LiveReportDTO =
        repolaService.getLiveReport()

    suspend fun getArticles(

        fullUrl: String

    ): ApiResult<Article> {
        // Every CDS method here wraps the response directly, so the returned ApiResult is always a
        // success and carries whatever the network layer returned.
        val result = cdsServices.getArticlesCategory(fullUrl)
        return ApiSuccess(value = result)

    }

    suspend fun getArticlesWithCursor(
        fullUrl: String,
        cursor: Int,
    ): ApiResult<Article> {
        // The cursor is passed to the network call unchanged; the method above makes the same
        // request without one.
        val result = cdsServices.getArticlesCategoryCursor(fullUrl, cursor)
        return ApiSuccess(value = result)
    }

    suspend fun getHeadlinesArticle(
        bearer: String
    ): ApiResult<Article> {
        val result = cdsServices.headlines()
        return ApiSuccess(value = result)

    }

    suspend fun getHeadlinesArticleWithCursor(
        bearer: String,
        cursor: Int,
    ): ApiResult<Article> {
        val result = cdsServices.headlinesCursor(cursor)
        return ApiSuccess(value = result)
    }


    /**
     * The return type is TordaRexDTO, not Article like the other calls.
     */
    suspend fun getTordaRexArticle(
        fullUrl: String
    ): ApiResult<TordaRexDTO> {
        val result = cdsServices.getArticlesTordaRex(fullUrl)
        // A null response becomes an empty TordaRexDTO, so callers get a success that holds
        // default fields rather than null.
        return ApiSuccess(value = result ?: TordaRexDTO())
    }

    suspend fun getPopularArticle(): ApiResult<Article> {
        val result = cdsServices.popular()
        return ApiSuccess(value = result)
    }

}
