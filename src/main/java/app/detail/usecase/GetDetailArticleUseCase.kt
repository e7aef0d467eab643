package app.detail.usecase

import app.article.ArticleRepository
import app.mapper.toArticleEntities
import app.mapper.toDetailArticleEntities
import id.kompas.app.refactor.domain.entities.detail.DetailArticleEntities
import sc0.y_2

class GetDetailArticleUseCase(
    private val repository: ArticleRepository
) {
    /**
     * Null whenever the V2 response carries no result.
     */
    suspend fun getArticleDetailArticle(postName: String): DetailArticleEntities? {
        val detail = repository.fetchDetailV2(postName)
        return detail.result?.toArticleEntities()
    }

    suspend fun getArticleDetailICM(
        slug: String,
        tag: String
    ): DetailArticleEntities? {
        val articleSlug = y_2.b1(slug, "#", null, 2, null)

        // The fetch uses the value derived from slug; tag reaches only the mapper.
        val detail = repository.fetchDetail(articleSlug)
        return detail.toDetailArticleEntities(tag)
    }
}
