package sidenav2

import app.api.KompasApiService

class ClearSessionUseCase(
    private val repository: KompasApiService
) {
    /**
     * Clearing the session here means only clearing the service cache.
     */
    suspend operator fun invoke() {
        repository.clearCache()
    }
}
