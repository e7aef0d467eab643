/*
 * Loads notifications by combining rows from local storage with a page from the remote repository,
 * then exposes the list, read status, unread count and token-refresh results as LiveData streams.
 * fetchNotifications checks connectivity, the token and the paging cursor. On the IO dispatcher it
 * then prunes old local rows, maps local and remote items into one model, and posts the merged
 * list newest first. It saves the page's cursor and mode so that a later call with no arguments
 * continues from there. authState and isConnected are set from outside and read by every network
 * path. Failed Result values are turned into ApiResult errors by toResult.
 */
package id.kompas.app.refactor.presentation.view.home.notification.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepositoryImpl
import app.connectivity.NetworkStatusLiveData
import app.datetime.DateUtils
import id.kompas.app.R
import id.kompas.app.refactor.data.remote.dto.auth.AuthDTO
import id.kompas.app.refactor.data.remote.dto.notification.Notification
import id.kompas.app.refactor.data.remote.dto.notification.NotificationResponse
import app.result.ApiResult
import java.io.IOException
import json.JsonBodyFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import org.json.JSONObject
import notification.repository.NotificationRepository
import retrofit2.HttpException
import app.user.UserInfo
import json.JsonBodyFactory.toRequestBody

class NotificationViewModel(
    private val application: Application,
    private val repository: NotificationRepository,
    private val repositoryAuth: AuthRepositoryImpl
) : AndroidViewModel(application) {

    /**
     * Every stream is written with postValue, so the IO coroutines can update it as well as the
     * main thread.
     */
    private val authLiveData = MutableLiveData<ApiResult<AuthDTO>>()
    private val notificationsLiveData = MutableLiveData<ApiResult<List<Notification>>>()
    private val readStatusLiveData = MutableLiveData<ApiResult<String>>()
    private val countLiveData = MutableLiveData<ApiResult<Int>>()

    /**
     * Data block of the last remote page, even if null. Its next and loadMore values feed
     * nextIdAlt and hasMoreNotifications.
     */
    private var notificationData: NotificationResponse.Data? = null
    /**
     * Last id sent to the server, used as the default argument of updateReadNotification.
     */
    private var readNotificationId: String? = null
    /**
     * Mode of the last successful fetch, used as the default for the next call.
     */
    private var isRefresh = false
    /**
     * Paging cursor copied from the last successful page.
     */
    private var nextId: Int? = null

    /**
     * Only an explicit false blocks fetching, so null lets the request through.
     */
    var isConnected: Boolean? = null
    /**
     * Set on the calling thread before the coroutine starts, and cleared inside it on both the
     * success and the failure path.
     */
    var isLoading: Boolean = false
        private set
    /**
     * Cleared by clearNotifications and changed in place by updateNotificationRead.
     */
    private val notifications = mutableListOf<Notification>()

    /**
     * Every network call here checks that its token is not empty and sends its bearerToken.
     */
    var authState: UserInfo = UserInfo()
    /**
     * Read live from notificationData, so it becomes null after clearNotifications.
     */
    val nextIdAlt: Int?
        get() = notificationData?.next

    // Konversi kegagalan Result ke ApiResult
    private fun <T> Result<T?>.toResult(): ApiResult<T?> {
        // An HttpException keeps its status code and message in ApiFailed. Any other exception, or
        // none, becomes ApiUnknownError. Callers use this only on results that failed.
        if (exceptionOrNull() is HttpException) {
            val error = exceptionOrNull() as HttpException
            return ApiResult.ApiFailed(error.code(), error.message(), error)
        }
        return ApiResult.ApiUnknownError(exceptionOrNull())
    }

    /**
     * The defaults reuse the saved mode and cursor, so a call with no arguments loads the next
     * page.
     */
    fun fetchNotifications(
        isRefresh: Boolean = this.isRefresh,
        next: Int? = nextId
    ) {
        if (isConnected == false) {
            Logger.e("getNotificationData: not connected")
            notificationsLiveData.postValue(ApiResult.ApiNetworkFailed(application.getString(R.string.error_not_connected_internet), null))
            return
        }
        if(authState.token.isEmpty()){
            Logger.e("getNotificationData: invalid token")
            notificationsLiveData.postValue(ApiResult.ApiUnknownError(Throwable(application.getString(R.string.error_invalid_auth))))
            return
        }
        // A cursor of zero or less outside refresh means paging has ended. For example, next = 0
        // posts an empty success and sends no request, while a refresh ignores the cursor.
        if (!isRefresh && (next != null && next <= 0)){
            Logger.d("getNotificationData: invalid next -> $next | $nextIdAlt")
            notificationsLiveData.postValue(ApiResult.ApiSuccess(emptyList()))
            return
        }
        // Drops the paging data first, so hasMoreNotifications reports false until the new page
        // arrives.
        if(isRefresh){
            clearNotifications()
        }

        Logger.d("getNotificationData: loading")
        isLoading = true

        viewModelScope.launch(Dispatchers.IO) {
            // Loading is posted from the coroutine, after the earlier synchronous checks have
            // passed.
            notificationsLiveData.postValue(ApiResult.ApiLoading(true))
            val nowInSeconds = System.currentTimeMillis() / 1000
            // 86400 seconds is one day. For example, at now = 1,700,000,000 every local row older
            // than 1,699,913,600 is removed before the read.
            val oneDayAgo = nowInSeconds - 86400


            repository.removeOldLocalNotification(oneDayAgo)
            val localNotifications = repository.getLocalNotifications().map {
                // A non-numeric local id gives a null id but is kept as notificationId. Local
                // times are in seconds, so they are multiplied by 1000 before formatting, and a
                // stored 1 means read.
                val order = it.id.toIntOrNull()
                val isRead = it.isRead == 1
                val date = DateUtils.formatTimestampIndonesian(it.time.toLong() * 1000)
                Notification(
                    link = it.link,
                    id = order,
                    isRead = isRead,
                    title = it.title,
                    time = date,
                    label = it.label,
                    description = it.description,
                    notificationId = it.id,
                    imageUrl = it.imageUrl,
                )
            }
            val isLogged = authState
            val result = repository.getNotifications(isLogged.bearerToken, next)
            val remoteNotifications = when {
                result.isSuccess -> {
                    // The saved page data is replaced on every successful response, including one
                    // with no data.
                    notificationData = result.getOrNull()?.data
                    result.getOrNull()?.data?.notificationList
                        ?.map { it ->
                            val timestamp = it.time?.let { d -> DateUtils.parseTimestamp(d) }
                            val date = DateUtils.parseTimestamp(it.time)
                            // An item whose time cannot be parsed maps to null and is dropped
                            // later by filterNotNull.
                            if (timestamp != null) {
                                Notification(
                                    link = it.link,
                                    id = it.id,
                                    isRead = it.isRead,
                                    title = it.title,
                                    time = date?.let { d -> DateUtils.formatTimestampIndonesian(d) },
                                    label = it.label,
                                    description = it.description,
                                    notificationId = it.notificationId,
                                    imageUrl = it.imageUrl
                                )
                            } else null
                        } ?: emptyList()
                }
                else -> {
                    // On failure the local rows are discarded, the converted error is posted, and
                    // nextId and isRefresh keep their old values.
                    this@NotificationViewModel.isLoading = false
                    notificationsLiveData.postValue(result.toResult() as ApiResult<List<Notification>>)
                    return@launch
                }
            }
            // Terbaru lebih dulu
            val mergedNotifications = (localNotifications + remoteNotifications)
                .filterNotNull()
                .sortedByDescending { it.time?.let { d -> DateUtils.parseTimestamp(d) } ?: 0L }

            // Simpan untuk incremental loading
            this@NotificationViewModel.nextId = nextIdAlt
            // After a refresh, calls with no arguments keep refreshing, because the default mode
            // is read from this field.
            this@NotificationViewModel.isRefresh = isRefresh
            this@NotificationViewModel.isLoading = false
            // The unread count is posted as zero after each successful load, before the list.
            postNotificationCountValue(0)
            // The list is sorted by parsed time, newest first. Entries whose time does not parse
            // get 0L and sort last.
            notificationsLiveData.postValue(ApiResult.ApiSuccess(mergedNotifications))
        }
    }

    fun getNotificationsLiveData(): LiveData<ApiResult<List<Notification>>> = notificationsLiveData
    fun getReadStatusLiveData(): LiveData<ApiResult<String>> = readStatusLiveData
    fun getAuthLiveData(): LiveData<ApiResult<AuthDTO>> = authLiveData
    fun getCountLiveData(): LiveData<ApiResult<Int>> = countLiveData

    /**
     * Changes only the local store. It makes no server call and posts nothing.
     */
    fun markNotificationAsRead(notificationId: String) {
        viewModelScope.launch {
            repository.readLocalNotification(notificationId)
            Logger.d("onReadUpdate localdb: $notificationId marked as read")
        }
    }
    /**
     * Replaces the matching item with a copy carrying the new flag. An unknown id leaves the list
     * unchanged.
     */
    fun updateNotificationRead(notificationId: String, isRead: Boolean) {
        val index = notifications.indexOfFirst { it.notificationId == notificationId }
        if (index >= 0) {
            val current = notifications.getOrNull(index)
            if (current != null) {
                notifications[index] = current.copy(isRead = isRead)
            }
        }
    }
    private fun postNotificationCountValue(notificationCount: Int) {
        countLiveData.postValue(ApiResult.ApiSuccess(notificationCount))
    }

    /**
     * Sends the body {"refreshToken": token} on the default dispatcher of viewModelScope. Only
     * HttpException and IOException are turned into results.
     */
    fun requestRefreshToken(
        token: String = authState.refreshToken
    ) {
        val liveData = authLiveData
        viewModelScope.launch {
            try {
                val json = JSONObject().apply {
                    put("refreshToken", token)
                }
                val requestBody = json.toRequestBody()
                val authDto: AuthDTO = repositoryAuth.refreshTokenWithBody(requestBody)
                liveData.postValue(ApiResult.ApiSuccess(authDto))
            } catch (e: HttpException) {
                liveData.postValue(ApiResult.ApiFailed(e.code(), e.message(), e))
            } catch (e: IOException) {
                liveData.postValue(ApiResult.ApiNetworkFailed(e.message, e))
            }
        }
    }

    /**
     * Rejects a null or empty id, then a missing token, before any request is made.
     */
    fun updateReadNotification(notificationId: String? = readNotificationId) {
        if (notificationId.isNullOrEmpty()) {
            readStatusLiveData.postValue(ApiResult.ApiUnknownError(Throwable(application.getString(R.string.error_invalid_notification))))
            return
        }
        if(authState.token.isEmpty()){
            readStatusLiveData.postValue(ApiResult.ApiUnknownError(Throwable(application.getString(R.string.error_invalid_auth))))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.readNotification(authState.bearerToken, notificationId)
            // The id is saved whatever the outcome, so a retry with no argument targets the same
            // notification.
            readNotificationId = notificationId
            readStatusLiveData.postValue(when {
                result.isSuccess -> {
                    result.getOrNull()?.let { response ->
                        if (response.success == true) {
                            // A confirmed read starts a fresh unread-count request, so the count
                            // stream updates after the read.
                            checkCountNotification()
                            ApiResult.ApiSuccess(notificationId)
                        } else {
                            ApiResult.ApiUnknownError(Throwable(response.message ?: application.getString(R.string.error_update_notification_status)))
                        }
                    } ?: ApiResult.ApiUnknownError(Throwable(application.getString(R.string.error_unknown)))
                }
                else -> {
                    result.toResult() as ApiResult<String>
                }
            })
        }
    }

    fun checkCountNotification() {
        // Needs a non-empty token and a subscriptionStatus other than 0. Otherwise an auth error
        // is posted and no request is sent.
        if(authState.token.isEmpty() || authState.subscriptionStatus == 0){
            countLiveData.postValue(ApiResult.ApiUnknownError(Throwable(application.getString(R.string.error_invalid_auth))))
            return
        }
        viewModelScope.launch(Dispatchers.IO) {

            val result = repository.getNotificationCount(authState.bearerToken)
            countLiveData.postValue(when {
                result.isSuccess -> {
                    result.getOrNull()?.let { response ->
                        if (response.success == true) {
                            // A missing total is reported as a count of 0.
                            val count = response.data?.total ?: 0
                            ApiResult.ApiSuccess(count)
                        } else {
                            ApiResult.ApiUnknownError(Throwable(response.message ?: application.getString(R.string.error_read_notification_count)))
                        }
                    } ?: ApiResult.ApiUnknownError(Throwable(application.getString(R.string.error_unknown)))
                }
                else -> {
                    result.toResult() as ApiResult<Int>
                }
            })

        }
    }



    /**
     * Clears the page data, which also resets nextIdAlt and hasMoreNotifications. The saved nextId
     * field is left as it was.
     */
    fun clearNotifications() {
        notificationData = null
        this.notifications.clear()
    }

    // Cek apakah masih ada data selanjutnya
    fun hasMoreNotifications(): Boolean {
        // Both conditions must hold. For example, next = 3 with loadMore = false gives false, and
        // with no page data the result is false.
        return (notificationData?.next ?: 0) > 0 && notificationData?.loadMore == true
    }

    /**
     * Builds a new NetworkStatusLiveData from the application context on every call.
     */
    fun observeUnread(): LiveData<Boolean> {
        return NetworkStatusLiveData(getApplication())
    }
}
