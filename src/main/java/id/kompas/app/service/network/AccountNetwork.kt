package id.kompas.app.service.network

import id.kompas.app.refactor.data.remote.dto.notification.NotificationCountResponse
import id.kompas.app.refactor.data.remote.dto.notification.NotificationReadResponse
import id.kompas.app.refactor.data.remote.dto.notification.NotificationResponse
import id.kompas.app.refactor.data.remote.dto.notification.ReadNotificationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * Declares Retrofit suspend calls for the user notification endpoints: paged listing, count, and
 * marking as read. Each call returns the raw Response, so callers can check the status code before
 * reading the body. A null bearer makes Retrofit leave out the Authorization header.
 */
interface AccountNetwork {
    /**
     * A null next leaves the next query parameter out of the URL.
     */
    @GET("account/v1/users/notification")
    suspend fun getNotification(
        @Header("Authorization") bearer: String?,
        @Query("next") next: Int?
    ): Response<NotificationResponse>

    @GET("account/v1/users/notification/count")
    suspend fun getNotificationCount(
        @Header("Authorization") bearer: String?
    ): Response<NotificationCountResponse>

    @PUT("account/v1/users/notification/read")
    suspend fun readNotification(
        @Header("Authorization") bearer: String?,
        @Body request: ReadNotificationRequest
    ): Response<NotificationReadResponse>

    /**
     * Uses the same PUT path as readNotification but sends no request body.
     */
    @PUT("account/v1/users/notification/read")
    suspend fun readAllNotification(
        @Header("Authorization") bearer: String?
    ): Response<NotificationReadResponse>
}
