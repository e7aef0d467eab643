/*
 * Fetches one article by post name or by slug and maps the response to DetailArticleEntities,
 * returning null whenever the mapping yields none.
 */
package app.detail.usecase

import app.article.ArticleRepository
import app.mapper.toArticleEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities

class GetDetailArticleUseCase(
    private val repository: ArticleRepository
) {
    suspend fun getArticleDetailArticle(postName: String): DetailArticleEntities? {
        val detail = repository.fetchDetailV2(postName)
        return detail.result?.toArticleEntities()
    }

    suspend fun getArticleDetailICM(
        slug: String,
        tag: String?
    ): DetailArticleEntities? {
        // Drops any "#" suffix, so "story#comments" fetches "story"; a slug without "#" is used
        // whole.
        val articleSlug = slug.substringBefore("#")

        val detail = repository.fetchDetail(articleSlug)
        return detail.toArticleEntities(tag)
    }
}
