/*
 * Verifies an OTP through AuthService and maps the response with AuthMapper.toAuthSessionWithCount
 * into VerifyOtpEntities for the caller.
 */
package usecase.authphone

import app.mapper.AuthMapper
import app.model.VerifyOtpEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.VerifyOTPRequest

class VerifyOtpUseCase(private val repository: AuthService) {
    suspend operator fun invoke(request: VerifyOTPRequest): VerifyOtpEntities {
        return AuthMapper.toAuthSessionWithCount(repository.verifyOTP(request))
    }
}
