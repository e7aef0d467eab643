package repository

import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.favorite.FavoriteArticle
import id.kompas.app.service.network.CdsNetwork
import state.UiState
import id.kompas.app.service.model.hottopics.HotTopics

/**
 * Rubric article lists by their full URL, page by page, and the readers' favourites. Each call
 * returns the response as it comes; a failing call throws to the view model.
 */
class NewsRepository(private val cdsServices: CdsNetwork) {

    suspend fun getArticleCategory(fullUrl: String): Article =
        cdsServices.getArticlesCategory(fullUrl)

    suspend fun getCategoryCursor(fullUrl: String, cursor: Int): Article =
        cdsServices.getArticlesCategoryCursor(fullUrl, cursor)

    // The favourites list is public, so the bearer is not sent.
    suspend fun getRubricFavorites(bearer: String): FavoriteArticle =
        cdsServices.getListArticleFavorite()

    suspend fun fetchFirstPage(path: String): Article = getArticleCategory(path)

    suspend fun fetchPage(path: String, cursor: Int): Article = getCategoryCursor(path, cursor)

    // The older news screens take each list as a UiState; a failing call still throws.
    suspend fun getAccessNews(bearer: String, page: Int): UiState<Article> = UiState.Success(
        if (page <= 1) cdsServices.free() else cdsServices.getArticlesCategoryCursor(bearer, FREE_ACCESS, page)
    )

    suspend fun getHeadlines(bearerToken: String): UiState<Article> = UiState.Success(cdsServices.headlines())

    suspend fun getNews(page: Int, bearerToken: String): UiState<Article> =
        UiState.Success(if (page <= 1) cdsServices.latest() else cdsServices.latestCursor(page))

    // Premium lists are the signed-in reader's own choice of articles.
    suspend fun getPremium(bearer: String): UiState<Article> =
        UiState.Success(cdsServices.getPersonalizationArticles(bearer))

    suspend fun getRubricPremium(bearerToken: String): UiState<Article> = getPremium(bearerToken)

    suspend fun getRubric(bearer: String): UiState<FavoriteArticle> = UiState.Success(getRubricFavorites(bearer))

    suspend fun getHotTopics(bearerToken: String): UiState<HotTopics> = UiState.Success(cdsServices.getHotTopics())

    suspend fun getHotTopicsPaged(bearerToken: String): UiState<HotTopics> = getHotTopics(bearerToken)

    suspend fun fetchNewsByToken(token: String): UiState<Article> = getHeadlines(token)

    suspend fun getLatestNews(bearer: String, slug: String): Article =
        cdsServices.getArticlesCategory(bearer, "$CATEGORY$slug")

    suspend fun getRubricNewsPage(bearer: String, slug: String, page: Int): Article =
        cdsServices.getArticlesCategoryCursor(bearer, "$CATEGORY$slug", page)

    suspend fun getBearerNews(bearer: String): Article = cdsServices.getPersonalizationArticles(bearer)

    private companion object {
        const val CATEGORY = "api/v2/article/list/category/"
        const val FREE_ACCESS = CATEGORY + "bebas-akses"
    }
}
