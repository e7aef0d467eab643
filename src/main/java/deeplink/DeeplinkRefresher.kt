/*
 * Suspends while the repository refreshes its deeplink configuration.
 */
package deeplink

import app.repository.general.GeneralRepository

class DeeplinkRefresher(private val repository: GeneralRepository) {

    suspend fun refresh() {
        repository.refreshDeeplinkConfig()
    }

}
