package login

import app.mapper.AuthMapper
import app.model.LoginEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.UserGuestRequest

/**
 * Signs in as a guest and returns the session the server hands out.
 */
class LoginByGuestUseCase(private val repository: AuthService) {
    suspend operator fun invoke(request: UserGuestRequest): LoginEntities =
        AuthMapper.toAuthSession(repository.loginByGuest(request))
}
