package app.repository

import app.model.Article2
import app.privacy.PrivacyPolicyApi
import app.repository.IPrivacyPolicyRepository

class PrivacyPolicyRepository(
    private val remoteDataSource: PrivacyPolicyApi,
) : IPrivacyPolicyRepository {
    /**
     * Keeps only each section's body from result.content; an empty list returns empty.
     */
    override suspend fun fetchPrivacyPolicy(): List<Article2> =
        remoteDataSource.fetchPrivacyPolicy().result.content.map { model ->
            Article2(model.body)
        }
}
