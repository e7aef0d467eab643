/*
 * Sends an OTP for a phone change, passing the bearer token and request to AuthService, and maps
 * the reply through AuthMapper.toOtpInfo.
 */
package usecase.authphone

import app.mapper.AuthMapper
import app.model.SendOtpEntities
import app.repository.AuthService
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest

class SendOtpChangePhoneUseCase(private val repository: AuthService) {
    suspend operator fun invoke(bearer: String, request: SendOTPRequest): SendOtpEntities {
        return AuthMapper.toOtpInfo(repository.sendOtpChangePhone(bearer, request))
    }
}
