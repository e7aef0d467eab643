package login

import app.mapper.AuthMapper
import app.model.LoginEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest

/**
 * Signs in with the credentials of [LoginRequest]; [type] is the kind of login the request holds.
 */
class LoginByGeneralUseCase(private val repository: AuthService) {
    suspend operator fun invoke(request: LoginRequest, type: String): LoginEntities =
        AuthMapper.toAuthSession(repository.loginByGeneral(request, type))
}
