package sidenav2

import app.api.KompasApiService
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import kotlinx.coroutines.flow.Flow

class GetSidenavMenuUseCase(
    private val repository: KompasApiService
) {
    /**
     * This method does not suspend; the caller collects the returned flow.
     */
    operator fun invoke(): Flow<SidenavMenuEntities> {
        return repository.getSidenavMenu()
    }
}
