/*
 * Describes the JSON shape of a chat history response for Moshi: the message list, quota info, a
 * session id and session details, with nested classes mirroring nested JSON objects. Every
 * property is nullable and defaults to null, so a missing key decodes to null instead of failing.
 * generateAdapter = true makes Moshi use generated adapters rather than reflection.
 */
package id.kompas.app.refactor.data.remote.dto.aiko.history

import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AikoHistoryResponseDto(
    @Json(name = "messages")
    val messages: List<Message>? = null,

    @Json(name = "quota_info")
    val quotaInfo: AikoQuotaInfo? = null,

    @Json(name = "session_id")
    val sessionId: String? = null,

    @Json(name = "session_info")
    val sessionInfo: SessionInfo? = null
) {
    /**
     * One history entry. messageType and feedback stay raw strings rather than enums, so any value
     * the server sends decodes. createdAt is kept unparsed.
     */
    @JsonClass(generateAdapter = true)
    data class Message(
        @Json(name = "content")
        val content: String? = null,

        @Json(name = "created_at")
        val createdAt: String? = null,

        @Json(name = "id")
        val id: String? = null,

        @Json(name = "feedback")
        val feedback: String? = null,

        @Json(name = "llm_response")
        val llmResponse: LlmResponse? = null,

        @Json(name = "message_type")
        val messageType: String? = null,

        @Json(name = "metadata")
        val metadata: Metadata? = null,

        @Json(name = "search_results")
        val searchResults: List<AikoSource>? = null
    ) {
        /**
         * generationMetadata is Map<String, Any>, so Moshi fills it with plain types: JSON numbers
         * become Double, objects become Map and arrays become List.
         */
        @JsonClass(generateAdapter = true)
        data class LlmResponse(
            @Json(name = "context_length")
            val contextLength: Int? = null,

            @Json(name = "follow_up_questions")
            val followUpQuestions: List<String>? = null,

            @Json(name = "generation_metadata")
            val generationMetadata: Map<String, Any>? = null,

            @Json(name = "response")
            val response: String? = null
        )

        /**
         * The flags are Boolean? so a missing key (null) stays distinct from false. timeRange is
         * Any? and takes any JSON shape, so readers must check its runtime type before using it.
         */
        @JsonClass(generateAdapter = true)
        data class Metadata(
            @Json(name = "cache_hit")
            val cacheHit: Boolean? = null,

            @Json(name = "original_query")
            val originalQuery: String? = null,

            @Json(name = "processing_query")
            val processingQuery: String? = null,

            @Json(name = "query_hash")
            val queryHash: String? = null,

            @Json(name = "strategy_applied")
            val strategyApplied: String? = null,

            @Json(name = "from_cache")
            val fromCache: Boolean? = null,

            @Json(name = "user_message_id")
            val userMessageId: String? = null,

            @Json(name = "query_enhanced")
            val queryEnhanced: Boolean? = null,

            @Json(name = "query_intent")
            val queryIntent: String? = null,

            @Json(name = "sort_strategy")
            val sortStrategy: String? = null,

            @Json(name = "understanding_cache_hit")
            val understandingCacheHit: Boolean? = null,

            @Json(name = "similarity_threshold")
            val similarityThreshold: Double? = null,

            @Json(name = "time_range")
            val timeRange: Any? = null
        )
    }

    /**
     * metadata and userInfo are untyped and decode to plain maps, lists or primitives. The
     * timestamps are kept as unparsed strings.
     */
    @JsonClass(generateAdapter = true)
    data class SessionInfo(
        @Json(name = "created_at")
        val createdAt: String? = null,

        @Json(name = "metadata")
        val metadata: Map<String, Any>? = null,

        @Json(name = "session_id")
        val sessionId: String? = null,

        @Json(name = "updated_at")
        val updatedAt: String? = null,

        @Json(name = "user_info")
        val userInfo: Any? = null
    )
}
