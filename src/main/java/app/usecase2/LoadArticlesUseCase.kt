/*
 * Returns the list produced by the repository's fetchPrivacyPolicy call, unchanged, on each
 * invocation.
 */
package app.usecase2

import app.model.Article2
import app.repository.PrivacyPolicyRepository

class LoadArticlesUseCase(

    private val repository: PrivacyPolicyRepository

) {
    suspend fun loadArticles(): List<Article2> {

        return repository.fetchPrivacyPolicy()

    }
}
