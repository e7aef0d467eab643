package app.repository

import app.model.Article2
import app.privacy.PrivacyPolicyApi
import app.repository.IPrivacyPolicyRepository

class PrivacyPolicyRepository(
    private val remoteDataSource: PrivacyPolicyApi,
) : IPrivacyPolicyRepository {
    /**
     * Keeps only each item's title from the nested data.data list; an empty list returns empty.
     */
    override suspend fun fetchPrivacyPolicy(): List<Article2> =
        remoteDataSource.fetchPrivacyPolicy().data.data.map { model ->
            Article2(model.title)
        }
}
