package deeplink

import app.repository.general.GeneralRepository
import dd0.f_2
import id.kompas.app.refactor.domain.entities.deeplink.DeeplinkManagerEntities

class DeeplinkObserver(private val repository: GeneralRepository) {

    /**
     * Returns the repository stream unchanged, with no filtering or mapping here.
     */
    fun observeDeeplinks(): f_2<DeeplinkManagerEntities> {
        return repository.observeDeeplinkConfig()
    }

}
