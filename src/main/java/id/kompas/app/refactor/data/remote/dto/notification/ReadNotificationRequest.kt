package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonClass

/**
 * Body of the request that marks one notification as read.
 */
@JsonClass(generateAdapter = true)
data class ReadNotificationRequest(
    val notificationId: String
)
