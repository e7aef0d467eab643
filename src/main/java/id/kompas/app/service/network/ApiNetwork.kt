/*
 * Declares the Retrofit calls to the account, epaper, article, notification, log and comment
 * services. Retrofit builds the implementation, and each relative path resolves against the base
 * URL of the Retrofit instance that creates it. Authorized calls pass the Authorization value
 * through unchanged, so the caller must supply the complete header value. A call that returns a
 * plain type throws HttpException on a non-2xx reply, while a call that returns Response<T> hands
 * back the status for the caller to check. A nullable query argument that is null is left out of
 * the URL, and the interface holds no state of its own.
 */
package id.kompas.app.service.network

import id.kompas.app.refactor.data.remote.dto.account.membership.MembershipUserDTO
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.detailarticle.ExternalArticleDTO
import id.kompas.app.refactor.data.remote.dto.notification.NotificationCountResponse
import id.kompas.app.refactor.data.remote.dto.notification.NotificationReadResponse
import id.kompas.app.refactor.data.remote.dto.notification.NotificationResponse
import id.kompas.app.refactor.data.remote.dto.notification.ReadNotificationRequest
import id.kompas.app.service.model.akun.Countries
import id.kompas.app.service.model.akun.Provinces
import id.kompas.app.service.model.akun.UserDetail
import id.kompas.app.service.model.akun.raw.RevokeUserDataBody
import id.kompas.app.service.model.cds.detail.defaults.Result
import id.kompas.app.service.model.comment.get.Comment
import id.kompas.app.service.model.comment.post.PostCommentRequest
import id.kompas.app.service.model.comment.post.PostCommentResponse
import id.kompas.app.service.model.epaper.EpaperResponse
import id.kompas.app.service.model.linkeddevice.LinkedDeviceResponse
import id.kompas.app.service.model.payment.DetailPurchaseRequest
import id.kompas.app.service.model.payment.DetailPurchaseResponse
import id.kompas.app.service.model.personalization.PersonalizationListResponse
import id.kompas.app.service.tracker.model.logX.LogXDetailModel
import id.kompas.app.service.tracker.model.logX.LogXEpaperModel
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiNetwork {

    /**
     * The bearer string goes out as the Authorization header exactly as given, with nothing added
     * in front of it.
     */
    @GET("account/api/v2/users/detail")
    suspend fun getUserDetail(@Header("Authorization") bearer: String): UserDetail

    /**
     * With a RequestBody argument, the declared Content-Type replaces whatever media type the body
     * carries, so the bytes must already be JSON. The Any result is parsed by the converter
     * without a typed model.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/users/rubrik/add")
    suspend fun addPersonalizationMultiple(
        @Header("Authorization") bearer: String,
        @Body body: RequestBody
    ): Any

    /**
     * The argument named page is sent as the sortBy query parameter, not as a page number.
     */
    @GET("account/api/v2/users/rubrik")
    suspend fun getPersonalizationList(
        @Header("Authorization") bearer: String,
        @Query("sortBy") page: String
    ): PersonalizationListResponse

    /**
     * This is the unauthenticated counterpart of getPersonalizationList. It reads the master list
     * and sends no Authorization header.
     */
    @GET("account/api/v2/users/rubrik/master")
    suspend fun getPersonalizationListAnon(
        @Query("sortBy") page: String
    ): PersonalizationListResponse

    /**
     * No Authorization header is sent, so the JSON body is the only input to the refresh.
     */
    @Headers("Content-Type: application/json")
    @POST("account/api/v2/tokens/refresh")
    suspend fun refreshToken(@Body body: RequestBody): AuthDTO

    /**
     * No Content-Type is declared here, so the request uses the media type of the RequestBody
     * passed in.
     */
    @PUT("account/api/v2/users")
    suspend fun userUpdate(
        @Header("Authorization") bearer: String,
        @Body body: RequestBody
    ): Any

    /**
     * The request has no body, so the declared Content-Type is sent only as a plain header.
     */
    @GET("account/api/v1/countries")
    @Headers("Content-Type: application/json")
    suspend fun getCountries(
        @Header("Authorization") bearer: String,
    ): Countries

    /**
     * By default Retrofit URL-encodes countryId into the path, so a slash in it is escaped instead
     * of adding a path segment.
     */
    @GET("account/api/v1/countries/region/{countryId}")
    @Headers("Content-Type: application/json")
    suspend fun getProvincesAndCities(
        @Header("Authorization") bearer: String,
        @Path("countryId") countryId: String,
    ): Provinces

    //region device
    @GET("account/api/v2/users/device")
    suspend fun getUserDevice(
        @Header("Authorization") bearer: String
    ): LinkedDeviceResponse


    @HTTP(method = "DELETE", path = "account/api/v2/users/device/revoke", hasBody = true)
    suspend fun revokeUserDevice(
        @Header("Authorization") bearer: String,
        @Body body: RevokeUserDataBody
    ): Any
    //endregion


    @POST("account/api/v1/login/purchase-token")
    suspend fun loginByPurchaseToken(
        @Body request: DetailPurchaseRequest,
    ): DetailPurchaseResponse

    // region epaper


    @GET("epaper/api/v1/products")
    suspend fun getEpaperList(
        @Header("Authorization") bearer: String,
        @Query("sort") sort: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): EpaperResponse

    /**
     * This returns the same EpaperResponse type as the date-range call but selects editions by
     * publication.
     */
    @GET("epaper/api/v1/product/latest-editions")
    suspend fun getEpaperListV2(
        @Header("Authorization") bearer: String,
        @Query("publication") publication: String
    ): EpaperResponse

    /**
     * This overload shares its name with the date-range getEpaperList and is chosen by its
     * parameter types. The baseUrl argument is the whole request target: an absolute URL bypasses
     * the Retrofit base URL, and a relative one resolves against it.
     */
    @GET
    suspend fun getEpaperList(
        @Header("Authorization") bearer: String,
        @Url baseUrl: String
    ): EpaperResponse

    // endregion

    @GET("icm/api/v1/article/{slug}")
    suspend fun detail(@Path("slug") slug: String): Result


    /**
     * fullUrl replaces the declared path entirely, so this can read articles from any host the
     * caller passes.
     */
    @GET
    suspend fun getExternalArticle(
        @Url fullUrl: String,
    ): ExternalArticleDTO

    // notification region //

    @GET("account/api/v2/users/notification")
    suspend fun getNotification(
        @Header("Authorization") bearer: String,
        @Query("next") next: Int?
    ): Response<NotificationResponse>

    /**
     * Wrapping the result in Response means a non-2xx count reply does not throw. The caller must
     * check isSuccessful, and the body may then be null.
     */
    @GET("account/api/v2/users/notification/count")
    suspend fun getNotificationCount(
        @Header("Authorization") bearer: String
    ): Response<NotificationCountResponse>

    /**
     * This uses the same path and method as readAllNotification. The only difference is the
     * ReadNotificationRequest body sent here.
     */
    @PUT("account/api/v2/users/notification/read")
    suspend fun readNotification(
        @Header("Authorization") bearer: String,
        @Body request: ReadNotificationRequest,
    ): Response<NotificationReadResponse>

    /**
     * No body parameter is declared, and PUT requires one, so Retrofit sends an empty body.
     */
    @PUT("account/api/v2/users/notification/read")
    suspend fun readAllNotification(
        @Header("Authorization") bearer: String
    ): Response<NotificationReadResponse>

    // endregion

    @GET("account/api/v2/users/membership")
    suspend fun getMembershipUser(
        @Header("Authorization") bearer: String
    ): MembershipUserDTO

    // region logX

    @Headers("Content-Type: application/json")
    @POST("log/api/v1/epaper")
    suspend fun logX(
        @Header("Authorization") bearer: String,
        @Body body: LogXEpaperModel
    ): Any

    /**
     * The two logX overloads are chosen by body type. LogXEpaperModel posts to log/api/v1/epaper,
     * and LogXDetailModel posts to log/api/v1/logx.
     */
    @Headers("Content-Type: application/json")
    @POST("log/api/v1/logx")
    suspend fun logX(
        @Header("Authorization") bearer: String,
        @Body body: LogXDetailModel
    ): Any

    // endregion

    // region comment
    @GET("komentar/api/v1/article/{postName}")
    suspend fun getComment(
        @Header("Authorization") bearer: String,
        @Path("postName") postName: String
    ): List<Comment>

    /**
     * The PostCommentRequest is serialized by the converter and sent as JSON, and the reply is
     * parsed as PostCommentResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("komentar/api/v1")
    suspend fun postComment(
        @Header("Authorization") bearer: String,
        @Body body: PostCommentRequest
    ): PostCommentResponse
    // endregion

}
