/*
 * Models the JSON body of a notification list response: a status envelope, a Data page holding the
 * notification list and paging fields, and a Meta block. Every field is nullable.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationResponse(
    val code: Int?,
    val data: Data?,
    val message: String?,
    val meta: Meta?,
    val success: Boolean?
){
    @JsonClass(generateAdapter = true)
    data class Data(
        val loadMore: Boolean?,
        val next: Int?,
        val notificationCount: Int?,
        val notificationList: List<Notification>?
    )
    @JsonClass(generateAdapter = true)
    data class Meta(
        val cache: Boolean?,
        val time: Int?
    )
}
