package sidenav2

import app.api.GeneralDataService

class ClearSessionUseCase(
    private val repository: GeneralDataService
) {
    /**
     * Refreshes the side menu through the service.
     */
    suspend operator fun invoke() {
        repository.refreshAll()
    }
}
