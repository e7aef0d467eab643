/*
 * Exposes the service's side menu as a Flow, with no mapping; collecting it is up to the caller.
 */
package sidenav2

import app.api.GeneralDataService
import id.kompas.app.refactor.domain.entities.sidenav.SidenavMenuEntities
import kotlinx.coroutines.flow.Flow

class GetSidenavMenuUseCase(
    private val repository: GeneralDataService
) {
    operator fun invoke(): Flow<SidenavMenuEntities> {
        return repository.getSidenavMenu()
    }
}
