/*
 * Describes the reply to marking notifications as read. Here data is a plain nullable Int, not an
 * object.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationReadResponse(
    val code: Int?,
    val `data`: Int?,
    val message: String?,
    val meta: Meta?,
    val success: Boolean?
) {
    @JsonClass(generateAdapter = true)
    data class Meta(
        val cache: Boolean?,
        val time: Int?
    )
}
