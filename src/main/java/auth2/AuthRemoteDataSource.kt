/*
 * Fulfils AuthDataSource by forwarding each call, unchanged and without extra logic, to one of
 * three injected services. The OAuth token exchange goes to oAuthService, the register-wall data
 * goes to cdnService, and every other method goes to apiService. Nothing is cached or transformed
 * here, and no call catches exceptions, so any failure thrown by a service reaches the caller as
 * it was thrown.
 */
package auth2

import app.cdn.CdnService
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenDTO
import id.kompas.app.refactor.data.remote.dto.auth.CountryCodeDTO
import id.kompas.app.refactor.data.remote.dto.auth.OAuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.RegisterWallDTO
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.dto.auth.UpdatePhoneDTO
import id.kompas.app.refactor.data.remote.request.account.CheckRegisteredAuthRequest
import id.kompas.app.refactor.data.remote.request.auth.EmailRequest
import id.kompas.app.refactor.data.remote.request.auth.LoginRequest
import id.kompas.app.refactor.data.remote.request.auth.LogoutRequest
import id.kompas.app.refactor.data.remote.request.auth.RefreshTokenRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterPhoneNumberRequest
import id.kompas.app.refactor.data.remote.request.auth.RegisterRequest
import id.kompas.app.refactor.data.remote.request.auth.SendOTPRequest
import id.kompas.app.refactor.data.remote.request.auth.UpdatePhoneRequest
import id.kompas.app.refactor.data.remote.request.auth.UserGuestRequest
import id.kompas.app.refactor.data.remote.request.auth.DeviceLoginRequest
import id.kompas.app.refactor.data.remote.request.auth.VerifyOTPRequest
import id.kompas.app.refactor.data.remote.service.ApiService
import id.kompas.app.refactor.data.remote.service.OAuthService

/**
 * All three services arrive through the constructor and are held for the object's lifetime, which
 * lets tests or other wiring substitute them.
 */
class AuthRemoteDataSource(
    private val apiService: ApiService,
    private val oAuthService: OAuthService,
    private val cdnService: CdnService,
) : AuthDataSource {

    override suspend fun checkRegisteredAuth(request: CheckRegisteredAuthRequest): AuthDTO {
        // The request is sent as given, and the returned AuthDTO is handed back without
        // inspection.
        return apiService.checkRegisteredAuth(request)
    }

    override suspend fun checkToken(bearer: String): CheckTokenDTO {
        // The bearer string is passed as received, so any required prefix or formatting is the
        // caller's job.
        return apiService.checkToken(bearer)
    }

    override suspend fun getAuthToken(request: RefreshTokenRequest): AuthDTO {
        return apiService.getAuthToken(request)
    }

    override suspend fun getCountryCode(): CountryCodeDTO {
        // Needs no input, and the result comes straight from apiService.
        return apiService.getCountryCode()

    }

    override suspend fun getOAuthToken(
        id: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String
    ): OAuthDTO {
        // Only this method uses oAuthService, and the arguments are passed in declaration order.
        return oAuthService.getOAuthToken(id, secret, code, grant, redirect)
    }

    override suspend fun getRegisterWallData(): RegisterWallDTO {
        // Only this method uses cdnService, so the register-wall data is the one piece of data
        // read from that service rather than apiService.
        return cdnService.getRegisterWallData()
    }

    override suspend fun loginByGeneral(request: LoginRequest, type: String): AuthDTO {
        // The type argument is forwarded untouched beside the request.
        return apiService.loginByGeneral(request, type)
    }

    override suspend fun loginByGuest(request: UserGuestRequest): AuthDTO {
        return apiService.loginByGuest(request)
    }

    override suspend fun loginByDevice(request: DeviceLoginRequest): AuthDTO {
        // Device login goes through apiService like the other login variants.
        return apiService.loginByDevice(request)
    }

    override suspend fun logout(request: LogoutRequest): AuthDTO {
        // Logout returns the same AuthDTO type as login, coming straight from apiService.
        return apiService.logout(request)
    }

    override suspend fun registerByEmail(request: RegisterRequest): AuthDTO {
        return apiService.registerByEmail(request)
    }

    override suspend fun registerByPhone(request: RegisterPhoneNumberRequest): AuthDTO {
        return apiService.registerByPhone(request)
    }

    override suspend fun sendOTP(request: SendOTPRequest): SendOtpDTO {
        return apiService.sendOTP(request)
    }

    override suspend fun sendOtpChangePhone(
        bearer: String,
        request: SendOTPRequest
    ): SendOtpDTO {
        // Both the bearer string and the request are passed through in the same order they were
        // received.
        return apiService.sendOtpChangePhone(bearer, request)
    }

    override suspend fun sendVerificationEmail(bearer: String, request: EmailRequest): AuthDTO {
        // Mirrors sendOtpChangePhone by forwarding the bearer string first, then the request.
        return apiService.sendVerificationEmail(bearer, request)
    }

    override suspend fun updatePhone(request: UpdatePhoneRequest): UpdatePhoneDTO {
        // Phone updates take no bearer argument, unlike the OTP and email calls that need one.
        return apiService.updatePhone(request)
    }

    override suspend fun verifyOTP(request: VerifyOTPRequest): AuthDTO {
        // Returns the AuthDTO from apiService without checking it.
        return apiService.verifyOTP(request)
    }

}
