/*
 * Declares Retrofit suspend calls for account login, registration, logout, OTP, token and
 * phone-number endpoints, plus country codes and one cds-middleware call returning TordaRexDTO.
 * Retrofit builds each request from the annotations, resolves the relative path against its
 * configured base URL, and decodes the reply into the declared type. A non-2xx reply makes the
 * call throw instead of returning. Most calls post a JSON body built from a request class, while
 * the token exchange posts form fields. Calls that need identity take the Authorization value as a
 * parameter rather than reading it from shared state.
 */
package id.kompas.app.refactor.data.remote.service

import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.auth.CheckTokenDTO
import id.kompas.app.refactor.data.remote.dto.auth.CountryCodeDTO
import id.kompas.app.refactor.data.remote.dto.auth.SendOtpDTO
import id.kompas.app.refactor.data.remote.dto.auth.UpdatePhoneDTO
import id.kompas.app.refactor.data.remote.dto.home.tordarex.TordaRexDTO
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
import id.kompas.app.service.model.auth.OAuth2Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiService {
    /**
     * The explicit Content-Type header marks each body in this interface as JSON; the GET calls
     * below carry no body and omit it.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/login/guest")
    suspend fun loginByGuest(@Body request: UserGuestRequest): AuthDTO

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/login/device")
    suspend fun loginByDevice(@Body request: DeviceLoginRequest): AuthDTO

    @POST("account/api/v2/register")
    @Headers("Content-Type: application/json")
    suspend fun registerByEmail(@Body request: RegisterRequest): AuthDTO

    /**
     * type fills the {type} segment, so one method serves several login paths. Retrofit rejects a
     * null type or a null request with IllegalArgumentException before any request is sent.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/login/{type}")
    suspend fun loginByGeneral(
        @Body request: LoginRequest?,
        @Path("type") type: String?
    ): AuthDTO

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/register/phone")
    suspend fun registerByPhone(@Body request: RegisterPhoneNumberRequest?): AuthDTO

    /**
     * bearer is sent verbatim as the Authorization header, so any scheme prefix must already be in
     * the string.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/register/verification/send")
    suspend fun sendVerificationEmail(
        @Header("Authorization") bearer: String,
        @Body request: EmailRequest?
    ): AuthDTO

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/logout")
    suspend fun logout(@Body body: LogoutRequest): AuthDTO

    /**
     * The five fields go out as an application/x-www-form-urlencoded body, not JSON. Unlike every
     * other call here, the result type is nullable.
     */
    @FormUrlEncoded
    @POST("account/api/token")
    suspend fun getOAuthToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
        @Field("grant_type") grantType: String,
        @Field("redirect_uri") redirectUri: String
    ): OAuth2Response?

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/users/check")
    suspend fun checkRegisteredAuth(@Body request: CheckRegisteredAuthRequest): AuthDTO

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/users/otp/send")
    suspend fun sendOTP(@Body body: SendOTPRequest): SendOtpDTO

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/users/otp/check")
    suspend fun verifyOTP(@Body body: VerifyOTPRequest): AuthDTO

    @GET("account/api/v2/countries/country-codes")
    suspend fun getCountryCode(): CountryCodeDTO

    @GET("account/api/v2/tokens/check")
    suspend fun checkToken(@Header("Authorization") bearer: String): CheckTokenDTO

    /**
     * The refresh call carries its token in the JSON body, whereas checkToken sends it as the
     * Authorization header.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/tokens/refresh")
    suspend fun getAuthToken(@Body request: RefreshTokenRequest): AuthDTO

    @GET("cds-middleware/api/v1/kompascom")
    suspend fun tordaRex(): TordaRexDTO

    /**
     * This OTP variant sends the caller's Authorization value along with the same SendOTPRequest
     * used by sendOTP; updatePhone below takes no such header.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/users/otp/send-change-phone")
    suspend fun sendOtpChangePhone(
        @Header("Authorization") bearer: String,
        @Body body: SendOTPRequest
    ): SendOtpDTO

    @Headers("Content-Type: application/json")
    @POST("account/api/v2/users/update-phone-number")
    suspend fun updatePhone(@Body body: UpdatePhoneRequest): UpdatePhoneDTO
}
