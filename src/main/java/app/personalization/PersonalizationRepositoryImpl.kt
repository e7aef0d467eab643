/*
 * Implements the repository over two network clients. Article and cursor fetches go to cdsNetwork
 * under the personalization category. List and add calls go to apiNetwork. Both list methods
 * forward sortBy to the server, then also sort the data locally by text when sortBy equals
 * "alphabet" in any letter case; any other value returns the response unchanged.
 */
package app.personalization

import app.category.ArticleCategory
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import id.kompas.app.service.network.ApiNetwork
import id.kompas.app.service.network.CdsNetwork
import okhttp3.RequestBody

class PersonalizationRepositoryImpl(
    private val apiNetwork: ApiNetwork,
    private val cdsNetwork: CdsNetwork
) : PersonalizationRepository {

    override suspend fun getPersonalizationArticles(bearer: String) =
        cdsNetwork.getArticlesCategory(bearer, ArticleCategory.personalization)

    /**
     * This method is not on the interface, so callers need the concrete type. nextCursor is passed
     * through unchanged.
     */
    suspend fun getArticlesByCursor(bearer: String, nextCursor: Int) = cdsNetwork
        .getArticlesCategoryCursor(bearer, ArticleCategory.personalization, nextCursor)

    // When alphabetical ordering is requested, the returned list is sorted locally by name
    override suspend fun getPersonalizationList(
        bearer: String,
        sortBy: String
    ): PersonalizationListResponse = apiNetwork.getPersonalizationList(bearer, sortBy).let { res ->
        if (sortBy.lowercase() == "alphabet")
            // The response is copied with a newly sorted list rather than changed in place. If
            // data is null, the copy keeps it null. For example, sortBy "Alphabet" lowercases to
            // "alphabet" and triggers sorting, while "name" does not.
            res.copy(data = ArticleDataOrderComparator().let { comparator ->
                with(comparator) { res.data?.sortedWith(this) }
            })
        else res
    }

    override suspend fun getPersonalizationListAnon(sortBy: String): PersonalizationListResponse =
        apiNetwork.getPersonalizationListAnon(sortBy).let { res ->
            if (sortBy.lowercase() == "alphabet")
                res.copy(data = ArticleDataOrderComparatorB().let { comparator ->
                    with(comparator) {
                        res.data?.sortedWith(this)
                    }
                })
            else res
        }

    /**
     * This method is not on the interface. The request body goes to addPersonalizationMultiple
     * exactly as given.
     */
    suspend fun addPersonalizations(bearer: String, body: RequestBody) =
        apiNetwork.addPersonalizationMultiple(bearer, body)

    /**
     * Orders entries by the natural ordering of text through compareValues.
     */
    private class ArticleDataOrderComparator : Comparator<PersonalizationListResponse.Data> {
        override fun compare(
            item1: PersonalizationListResponse.Data,
            item2: PersonalizationListResponse.Data
        ): Int = item1.text.let { text1 ->
            item2.text.let { text2 ->
                compareValues(text1, text2)
            }
        }
    }

    /**
     * Uses the same ordering as ArticleDataOrderComparator and serves the anonymous list.
     */
    private class ArticleDataOrderComparatorB : Comparator<PersonalizationListResponse.Data> {
        override fun compare(
            item1: PersonalizationListResponse.Data,
            item2: PersonalizationListResponse.Data
        ): Int = item1.text.let { text1 ->
            item2.text.let { text2 ->
                compareValues(text1, text2)
            }
        }
    }
}
