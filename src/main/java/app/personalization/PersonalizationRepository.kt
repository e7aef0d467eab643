/*
 * Declares suspending fetches of personalization content: articles for a bearer token, and a
 * sortable list fetched either with a bearer token or anonymously.
 */
package app.personalization

import id.kompas.app.service.model.cds.article.Article
import id.kompas.app.service.model.personalization.PersonalizationListResponse

interface PersonalizationRepository {

    suspend fun getPersonalizationArticles(bearer: String): Article

    suspend fun getPersonalizationList(bearer: String, sortBy: String): PersonalizationListResponse

    suspend fun getPersonalizationListAnon(sortBy: String): PersonalizationListResponse

}
