/*
 * Declares the suspending authentication calls (token checks, OAuth exchange, login, registration,
 * OTP, phone and email updates, logout and a few lookups), each taking request objects or raw
 * strings and returning a transfer object. AuthRemoteDataSource implements it, so any method added
 * here must also be added there.
 */
package auth2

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

/**
 * Every member is a suspend function, so callers must invoke them from a coroutine or another
 * suspend function.
 */
interface AuthDataSource {
    suspend fun checkRegisteredAuth(request: CheckRegisteredAuthRequest): AuthDTO
    /**
     * Takes the bearer credential as a raw string rather than inside a request object, so the
     * caller must supply it already formatted.
     */
    suspend fun checkToken(bearer: String): CheckTokenDTO
    suspend fun getAuthToken(request: RefreshTokenRequest): AuthDTO
    suspend fun getCountryCode(): CountryCodeDTO
    /**
     * The five strings are forwarded by position in the implementation, so their order here must
     * match the order the OAuth service expects.
     */
    suspend fun getOAuthToken(
        id: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String
    ): OAuthDTO
    suspend fun getRegisterWallData(): RegisterWallDTO
    /**
     * The type string travels beside the request instead of inside it, and the implementation
     * passes it on unchanged.
     */
    suspend fun loginByGeneral(request: LoginRequest, type: String): AuthDTO
    suspend fun loginByGuest(request: UserGuestRequest): AuthDTO
    suspend fun loginByDevice(request: DeviceLoginRequest): AuthDTO
    suspend fun logout(request: LogoutRequest): AuthDTO
    suspend fun registerByEmail(request: RegisterRequest): AuthDTO
    suspend fun registerByPhone(request: RegisterPhoneNumberRequest): AuthDTO
    suspend fun sendOTP(request: SendOTPRequest): SendOtpDTO
    /**
     * Differs from sendOTP only by the extra bearer string, which the implementation passes
     * through as given.
     */
    suspend fun sendOtpChangePhone(bearer: String, request: SendOTPRequest): SendOtpDTO
    /**
     * Needs the caller's bearer string as well as the email request.
     */
    suspend fun sendVerificationEmail(bearer: String, request: EmailRequest): AuthDTO
    suspend fun updatePhone(request: UpdatePhoneRequest): UpdatePhoneDTO
    suspend fun verifyOTP(request: VerifyOTPRequest): AuthDTO
}
