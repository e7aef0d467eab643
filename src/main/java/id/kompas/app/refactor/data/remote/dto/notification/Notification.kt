package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonClass

/**
 * One entry of the notification list. Every key is optional and may be JSON null.
 */
@JsonClass(generateAdapter = true)
data class Notification(
    val description: String?,
    val id: Int?,
    val isRead: Boolean?,
    val label: String?,
    val link: String?,
    val notificationId: String?,
    val time: String?,
    val title: String?,
    val imageUrl: String?
)
