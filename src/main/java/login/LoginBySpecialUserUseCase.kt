package login

import app.mapper.AuthMapper
import app.model.LoginEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.DeviceLoginRequest

/**
 * Signs in a special user by the device id of [DeviceLoginRequest] and returns the session the
 * server hands out.
 */
class LoginBySpecialUserUseCase(private val repository: AuthService) {
    suspend operator fun invoke(request: DeviceLoginRequest): LoginEntities =
        AuthMapper.toAuthSession(repository.loginByDevice(request))
}
