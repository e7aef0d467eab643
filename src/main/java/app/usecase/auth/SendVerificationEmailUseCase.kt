/*
 * Asks AuthService to send a verification email, passing the bearer token and request through and
 * returning the service's AuthDTO unchanged.
 */
package app.usecase.auth

import app.repository.AuthService
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.request.auth.EmailRequest

class SendVerificationEmailUseCase(val repository: AuthService) {
    suspend operator fun invoke(bearer: String, request: EmailRequest): AuthDTO =
        repository.sendVerificationEmail(bearer, request)
}
