/*
 * Fetches personalization articles using the bearer token and wraps the repository value in
 * ApiSuccess; repository exceptions reach the caller unwrapped.
 */
package app.personalization3

import app.personalization.PersonalizationRepository
import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import id.kompas.app.service.model.cds.article.Article

class PersonalizationArticlesUseCase(
    private val repository: PersonalizationRepository
) {
    suspend operator fun invoke(bearer: String): ApiResult<Article> = ApiSuccess(
        value = repository.getPersonalizationArticles(bearer)
    )
}
