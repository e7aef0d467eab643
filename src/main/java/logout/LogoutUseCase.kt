package logout

import app.mapper.AuthMapper
import app.model.LogoutEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.LogoutRequest

class LogoutUseCase(
    private val repository: AuthService
) {
    /**
     * The request is passed through unchanged; the service reply is mapped by
     * AuthMapper.
     */
    suspend operator fun invoke(request: LogoutRequest): LogoutEntities {
        return AuthMapper.toAuthUser(repository.logout(request))
    }
}
