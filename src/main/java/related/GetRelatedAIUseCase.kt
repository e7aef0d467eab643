package related

import app.article.ArticleRepository
import app.article.mapping.ArticleMapper
import relatedarticle.RelatedArticle
import retrofit2.HttpException

/** Related articles for a page from the recommendation service, for the reader with that guid. */
class GetRelatedAIUseCase(private val repository: ArticleRepository) {

    suspend operator fun invoke(pageUrl: String, guid: String, slugs: String): List<RelatedArticle> {
        val response = repository.fetchArticleByUrl(pageUrl, guid, slugs)
        if (!response.isSuccessful) throw HttpException(response)
        return ArticleMapper.mapArticles(response.body()?.result.orEmpty())
    }
}
