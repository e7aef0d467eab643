/*
 * Declares the suspending remote calls for sign-in, registration, OTP, phone update, logout and
 * token handling, each returning a DTO type. Most calls take a request object.
 * sendVerificationEmail, sendOtpChangePhone and checkToken also take a bearer string, while
 * getRegisterWallData and getCountryCode take no input. The login and register calls, verifyOTP,
 * logout, sendVerificationEmail and getAuthToken all return AuthDTO, so callers read one result
 * shape.
 */
package app.repository

import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenDTO
import id.kompas.app.refactor.data.remote.dto.auth.CountryCodeDTO
import id.kompas.app.refactor.data.remote.dto.auth.OAuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.RegisterWallDTO
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.dto.auth.UpdatePhoneDTO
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

interface AuthService {
    /**
     * The type string travels beside the request, and its accepted values are not fixed by this
     * interface.
     */
    suspend fun loginByGeneral(request: LoginRequest, type: String): AuthDTO
    suspend fun loginByGuest(request: UserGuestRequest): AuthDTO
    suspend fun loginByDevice(request: DeviceLoginRequest): AuthDTO
    suspend fun registerByEmail(request: RegisterRequest): AuthDTO
    suspend fun registerByPhone(request: RegisterPhoneNumberRequest): AuthDTO
    suspend fun updatePhone(request: UpdatePhoneRequest): UpdatePhoneDTO
    suspend fun logout(request: LogoutRequest): AuthDTO
    suspend fun sendVerificationEmail(bearer: String, request: EmailRequest): AuthDTO
    suspend fun sendOtpChangePhone(bearer: String, request: SendOTPRequest): SendOtpDTO
    suspend fun getRegisterWallData(): RegisterWallDTO
    suspend fun getCountryCode(): CountryCodeDTO
    suspend fun sendOTP(request: SendOTPRequest): SendOtpDTO
    suspend fun verifyOTP(request: VerifyOTPRequest): AuthDTO
    /**
     * Takes id, secret, code, grant and redirect as separate strings rather than a request object,
     * and returns an OAuthDTO.
     */
    suspend fun getOAuthToken(
        id: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String,
    ): OAuthDTO
    suspend fun checkToken(bearer: String): CheckTokenDTO
    /**
     * Exchanges a RefreshTokenRequest for an AuthDTO, the same result type the login calls return.
     */
    suspend fun getAuthToken(token: RefreshTokenRequest): AuthDTO
}
