/*
 * Describes the JSON reply that reports a notification count: nullable status fields, a nested
 * Data object holding total, and a Meta object holding cache and time.
 */
package id.kompas.app.refactor.data.remote.dto.notification

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationCountResponse(
    val code: Int?,
    val `data`: Data?,
    val message: String?,
    val meta: Meta?,
    val success: Boolean?
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val total: Int?
    )

    @JsonClass(generateAdapter = true)
    data class Meta(
        val cache: Boolean?,
        val time: Int?
    )
}
