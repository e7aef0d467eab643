/*
 * Registers an account by email through AuthService and turns the raw response into
 * RegisterEntities with AuthMapper. It suspends until the service call returns.
 */
package app.usecase.auth

import app.mapper.AuthMapper
import app.model.RegisterEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.RegisterRequest

class RegisterByEmailUseCase(val repository: AuthService) {
    suspend operator fun invoke(request: RegisterRequest): RegisterEntities =
        AuthMapper.toAuthTokenResult(repository.registerByEmail(request))
}
