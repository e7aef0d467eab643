/*
 * Requests an OTP without a bearer token and maps the AuthService reply into SendOtpEntities with
 * the same toOtpInfo mapping.
 */
package usecase.authphone

import app.mapper.AuthMapper
import app.model.SendOtpEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest

class SendOtpUseCase(private val repository: AuthService) {
    suspend operator fun invoke(request: SendOTPRequest): SendOtpEntities {
        return AuthMapper.toOtpInfo(repository.sendOTP(request))
    }
}
