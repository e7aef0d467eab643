/*
 * Declares the single call for loading hot topics, which takes a bearer string.
 */
package search

import id.kompas.app.service.model.hottopics.HotTopics

interface HotTopicsRepository {
    suspend fun getHotTopics(bearer: String): HotTopics
}
