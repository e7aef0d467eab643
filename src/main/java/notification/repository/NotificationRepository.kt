/*
 * Wraps a remote notification API and a local notification DAO behind suspend functions, mostly
 * run on Dispatchers.IO. Each network call returns a Result: a successful response yields its
 * body, a non-success response goes through toErrorResult, and any thrown exception becomes a
 * failure. Local calls go straight to the DAO. Of these, only the insert catches and logs its own
 * errors.
 */
package notification.repository

import app.library.NotificationDao
import logging.Logger
import entities.LocalNotification
import id.kompas.app.refactor.data.remote.dto.notification.NotificationCountResponse
import id.kompas.app.refactor.data.remote.dto.notification.NotificationReadResponse
import id.kompas.app.refactor.data.remote.dto.notification.NotificationResponse
import id.kompas.app.refactor.data.remote.dto.notification.ReadNotificationRequest
import id.kompas.app.service.network.ApiNetwork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response

class NotificationRepository(
    private val apiNetwork: ApiNetwork,
    private val localNotificationDao: NotificationDao,
) {

    /**
     * Get local notifications
     */
    suspend fun getLocalNotifications(): List<LocalNotification> = withContext(Dispatchers.IO) {
        localNotificationDao.getAllNotifications()
    }


    /**
     * Get notification count from the API
     */
    suspend fun getNotificationCount(bearer: String): Result<NotificationCountResponse> {
        return withContext(Dispatchers.IO) {
            try {
                val response = apiNetwork.getNotificationCount(bearer)
                // If a successful response has a null body, the !! throws inside the try, so the
                // caller gets Result.failure rather than a crash.
                if (response.isSuccessful) Result.success(response.body()!!)
                else response.toErrorResult()
            } catch (e: Exception) {
                Result.failure(e)
            }
        }
    }

    /**
     * Get notifications from the API
     */
    suspend fun getNotifications(bearer: String, next: Int?): Result<NotificationResponse> {
        return withContext(Dispatchers.IO) {
            try {
                Logger.info("Response: bearer -> ***")
                val response = apiNetwork.getNotification(bearer, next)
                if (response.isSuccessful) Result.success(response.body()!!)
                else response.toErrorResult()
            } catch (e: Exception) {
                Logger.error("Response: error -> ${e.localizedMessage}")
                Result.failure(e)
            }
        }
    }


    /**
     * A 401 becomes an HttpException that keeps the response, so callers can detect it by type;
     * any other code, such as 500, becomes a plain Exception holding only the HTTP status message.
     * T is free, so this fits any Result type.
     */
    private fun <T, R> Response<in R>.toErrorResult(): Result<T> {
        return if (this.code() == 401) Result.failure(HttpException(this))
        else Result.failure(Exception(this.message()))
    }

    /**
     * Insert a local notification to the database
     */
    suspend fun insertNotification(notification: LocalNotification) {
        withContext(Dispatchers.IO) {
            try {
                localNotificationDao.insertNotification(notification)
                Logger.info("Local notification saved: ${notification.id}")
            } catch (e: Exception) {
                // The error is only logged; the caller gets no signal that the insert failed.
                Logger.error("Local notification Error inserting local notification: ${e.message}")
            }
        }
    }

    /**
     * Delete a notification from the local database
     */
    suspend fun deleteNotification(notificationId: String) {
        // Unlike the other DAO calls, this one does not switch to Dispatchers.IO, so it runs on
        // the caller's dispatcher.
        localNotificationDao.deleteNotification(notificationId)
    }

    /**
     * Read a notification using the API
     */
    suspend fun readNotification(
        bearer: String,
        notificationId: String
    ): Result<NotificationReadResponse> {
        return withContext(Dispatchers.IO) {
            try {
                Logger.info("Response: read bearer -> ***")
                val response = apiNetwork.readNotification(
                    bearer, ReadNotificationRequest(notificationId)
                )
                // Logged before the success check, so both successful and failed responses reach
                // the log.
                Logger.info("Response: read response -> ${response.message()}")
                if (response.isSuccessful) Result.success(response.body()!!)
                else response.toErrorResult()
            } catch (e: Exception) {
                Logger.error("Response: read error -> ${e.localizedMessage}")
                Result.failure(e)
            }
        }
    }

    suspend fun removeOldLocalNotification(timestamp: Long) {
        withContext(Dispatchers.IO) {
            // Exceptions from the DAO reach the caller here, unlike in insertNotification.
            localNotificationDao.deleteOlderNotifications(timestamp)
        }
    }

    suspend fun readLocalNotification(notificationId: String) {
        withContext(Dispatchers.IO) {
            localNotificationDao.markAsRead(notificationId)
        }
    }
}
