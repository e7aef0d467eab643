/*
 * Fetches hot topics by passing the bearer string unchanged to HotTopicsRepository.
 */
package app.hottopics

import id.kompas.app.service.model.hottopics.HotTopics
import search.HotTopicsRepository

class HotTopicsUseCase(
  private val repository: HotTopicsRepository
) {
  suspend fun getHotTopics(bearer: String): HotTopics {
    return repository.getHotTopics(bearer)
  }
}
