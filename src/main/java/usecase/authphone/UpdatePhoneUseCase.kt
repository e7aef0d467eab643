/*
 * Submits an UpdatePhoneRequest to AuthService and converts the response into an
 * UpdatePhoneResult; errors from the call are not caught here.
 */
package usecase.authphone

import app.mapper.AuthMapper
import app.model.UpdatePhoneResult
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest

class UpdatePhoneUseCase(private val repository: AuthService) {
    suspend operator fun invoke(request: UpdatePhoneRequest): UpdatePhoneResult {
        return AuthMapper.toUpdatePhoneResult(repository.updatePhone(request))
    }
}
