/*
 * Models the JSON shape of a sessions list response: an optional list of per-session entries, a
 * total count and a user id. Every property is nullable, so a missing key yields null.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AikoSessionsResponseDto(
    @Json(name = "sessions") val sessions: List<AikoSessionDto>?,
    @Json(name = "total_count") val totalCount: Int?,
    @Json(name = "user_id") val userId: String?
) {
    /**
     * Nested entry type, one per element of sessions.
     */
    @JsonClass(generateAdapter = true)
    data class AikoSessionDto(
        @Json(name = "created_at") val createdAt: String?,
        @Json(name = "last_active") val lastActive: String?,
        @Json(name = "message_count") val messageCount: Int?,
        @Json(name = "preview") val preview: String?,
        @Json(name = "session_id") val sessionId: String?,
        @Json(name = "tags") val tags: List<String>?
    )
}
