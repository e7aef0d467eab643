/*
 * Implements the AuthService contract by passing every call straight through to the AuthDataSource
 * given at construction and returning its DTO unchanged. No method adds checks, caching, retries
 * or error handling, so whatever the data source returns or throws reaches the caller as is. The
 * class keeps no state beyond that one data source. It needs no particular call order itself, so
 * any sequence the server expects, such as sending an OTP before verifying it, is left to the
 * callers.
 */
package auth

import app.repository.AuthService
import auth2.AuthDataSource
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

class AuthRepositoryImpl(private val apiApiDataSource: AuthDataSource): AuthService {

    /**
     * The five OAuth parameters are forwarded in the order they arrive. All of them are Strings,
     * so swapping two arguments here would still compile but would send the wrong values.
     */
    override suspend fun getOAuthToken(
        clientId: String,
        secret: String,
        code: String,
        grant: String,
        redirect: String
    ): OAuthDTO {
        return apiApiDataSource.getOAuthToken(clientId, secret, code, grant, redirect)
    }

    /**
     * The bearer string is passed exactly as given, with no prefix or trimming added in this
     * class.
     */
    override suspend fun checkToken(bearer: String): CheckTokenDTO {
       return apiApiDataSource.checkToken(bearer)
    }

    override suspend fun getAuthToken(token: RefreshTokenRequest): AuthDTO {
      return apiApiDataSource.getAuthToken(token)
    }

    override suspend fun getCountryCode(): CountryCodeDTO {
        return apiApiDataSource.getCountryCode()
    }

    override suspend fun getRegisterWallData(): RegisterWallDTO {
        return apiApiDataSource.getRegisterWallData()
    }

    /**
     * The type string goes along with the request untouched, and nothing here checks it against a
     * set of allowed values.
     */
    override suspend fun loginByGeneral(request: LoginRequest, type: String): AuthDTO {
        return apiApiDataSource.loginByGeneral(request, type)
    }

    override suspend fun loginByGuest(request: UserGuestRequest): AuthDTO {
        return apiApiDataSource.loginByGuest(request)
    }

    override suspend fun loginByDevice(request: DeviceLoginRequest): AuthDTO {
        return apiApiDataSource.loginByDevice(request)
    }

    override suspend fun logout(request: LogoutRequest): AuthDTO {
        return apiApiDataSource.logout(request)
    }

    override suspend fun registerByEmail(request: RegisterRequest): AuthDTO {
        return apiApiDataSource.registerByEmail(request)
    }

    override suspend fun registerByPhone(request: RegisterPhoneNumberRequest): AuthDTO {
        return apiApiDataSource.registerByPhone(request)
    }

    override suspend fun sendOTP(request: SendOTPRequest): SendOtpDTO {
        return apiApiDataSource.sendOTP(request)
    }

    /**
     * Of the OTP and contact calls, only this one and sendVerificationEmail take a bearer.
     * sendOTP, updatePhone and verifyOTP take only their request object, and this wrapper keeps
     * that split.
     */
    override suspend fun sendOtpChangePhone(
        bearer: String,
        request: SendOTPRequest
    ): SendOtpDTO {
        return apiApiDataSource.sendOtpChangePhone(bearer, request)
    }

    override suspend fun sendVerificationEmail(
        bearer: String,
        request: EmailRequest
    ): AuthDTO {
        return apiApiDataSource.sendVerificationEmail(bearer, request)
    }

    /**
     * This call returns UpdatePhoneDTO, while the login, register, logout, verify and email calls
     * return AuthDTO.
     */
    override suspend fun updatePhone(request: UpdatePhoneRequest): UpdatePhoneDTO {
        return apiApiDataSource.updatePhone(request)
    }

    override suspend fun verifyOTP(request: VerifyOTPRequest): AuthDTO {
       return apiApiDataSource.verifyOTP(request)
    }


}
