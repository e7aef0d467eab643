/*
 * Exposes the repository's deeplink configuration as a Flow, passed through unchanged; emitted
 * values may be null.
 */
package deeplink

import app.repository.general.GeneralRepository
import kotlinx.coroutines.flow.Flow
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities

class DeeplinkObserver(private val repository: GeneralRepository) {

    fun observeDeeplinks(): Flow<DeeplinkManagerEntities?> {
        return repository.observeDeeplinkConfig()
    }

}
