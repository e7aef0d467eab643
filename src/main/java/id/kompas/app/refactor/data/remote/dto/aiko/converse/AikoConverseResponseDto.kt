/*
 * Holds the body of a converse reply: answer text, suggested follow-up questions, message and
 * session ids, quota info, cited sources, response time and a cache flag. Each property is
 * nullable and defaults to null, so an absent key leaves null.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.converse

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource

@JsonClass(generateAdapter = true)
data class AikoConverseResponseDto(

    @Json(name = "cache_hit")
    val cacheHit: Boolean? = null,

    @Json(name = "follow_up_questions")
    val followUpQuestions: List<String>? = null,

    @Json(name = "message_id")
    val messageId: String? = null,

    @Json(name = "quota_info")
    val quotaInfo: AikoQuotaInfo? = null,

    @Json(name = "response")
    val response: String? = null,

    @Json(name = "response_time_ms")
    val responseTimeMs: Long? = null,

    @Json(name = "session_id")
    val sessionId: String? = null,

    @Json(name = "sources")
    val sources: List<AikoSource>? = null
)
