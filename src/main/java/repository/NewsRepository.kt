package repository

import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.cds.favorite.FavoriteArticle
import id.kompas.app.service.network.CdsNetwork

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
}
