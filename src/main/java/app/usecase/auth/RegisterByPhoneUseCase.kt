/*
 * Registers an account by phone number through AuthService and turns the raw response into
 * RegisterEntities with AuthMapper. It suspends until the service call returns.
 */
package app.usecase.auth

import app.mapper.AuthMapper
import app.model.RegisterEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.RegisterPhoneNumberRequest

class RegisterByPhoneUseCase(val repository: AuthService) {
    suspend operator fun invoke(request: RegisterPhoneNumberRequest): RegisterEntities =
        AuthMapper.toAuthTokenResult(repository.registerByPhone(request))
}
