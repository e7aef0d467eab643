package id.kompas.app.refactor.data.remote.dto.aiko.history

import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuotaInfo
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSource
import app.reflect.g_2
import app.reflect.i_2

/**
 * Every property is nullable with a null default, so the type can be built with no arguments.
 * Callers must null-check messages, quota and session data before use.
 */
@i_2(generateAdapter = true)
data class AikoHistoryResponseDto(
    @g_2(name = "messages")
    val messages: List<Message>? = null,

    @g_2(name = "quota_info")
    val quotaInfo: AikoQuotaInfo? = null,

    @g_2(name = "session_id")
    val sessionId: String? = null,

    @g_2(name = "session_info")
    val sessionInfo: SessionInfo? = null
) {
    /**
     * messageType is a plain string, not an enum, so unknown values still fit. llmResponse and
     * searchResults are separate nullable fields, so an entry may carry neither.
     */
    @i_2(generateAdapter = true)
    data class Message(
        @g_2(name = "content")
        val content: String? = null,

        @g_2(name = "created_at")
        val createdAt: String? = null,

        @g_2(name = "id")
        val id: String? = null,

        @g_2(name = "feedback")
        val feedback: String? = null,

        @g_2(name = "llm_response")
        val llmResponse: LlmResponse? = null,

        @g_2(name = "message_type")
        val messageType: String? = null,

        @g_2(name = "metadata")
        val metadata: Metadata? = null,

        @g_2(name = "search_results")
        val searchResults: List<AikoSource>? = null
    ) {
        /**
         * generationMetadata values are typed Any, so readers need runtime type checks or casts.
         */
        @i_2(generateAdapter = true)
        data class LlmResponse(
            @g_2(name = "context_length")
            val contextLength: Int? = null,

            @g_2(name = "follow_up_questions")
            val followUpQuestions: List<String>? = null,

            @g_2(name = "generation_metadata")
            val generationMetadata: Map<String, Any>? = null,

            @g_2(name = "response")
            val response: String? = null
        )

        /**
         * timeRange is typed Any?, so its shape is not fixed here and must be type-checked before
         * use.
         */
        @i_2(generateAdapter = true)
        data class Metadata(
            @g_2(name = "cache_hit")
            val cacheHit: Boolean? = null,

            @g_2(name = "original_query")
            val originalQuery: String? = null,

            @g_2(name = "processing_query")
            val processingQuery: String? = null,

            @g_2(name = "query_hash")
            val queryHash: String? = null,

            @g_2(name = "strategy_applied")
            val strategyApplied: String? = null,

            @g_2(name = "from_cache")
            val fromCache: Boolean? = null,

            @g_2(name = "user_message_id")
            val userMessageId: String? = null,

            @g_2(name = "query_enhanced")
            val queryEnhanced: Boolean? = null,

            @g_2(name = "query_intent")
            val queryIntent: String? = null,

            @g_2(name = "sort_strategy")
            val sortStrategy: String? = null,

            @g_2(name = "understanding_cache_hit")
            val understandingCacheHit: Boolean? = null,

            @g_2(name = "similarity_threshold")
            val similarityThreshold: Double? = null,

            @g_2(name = "time_range")
            val timeRange: Any? = null
        )
    }

    /**
     * This sessionId and the top-level one are separate fields, and nothing here keeps them equal.
     */
    @i_2(generateAdapter = true)
    data class SessionInfo(
        @g_2(name = "created_at")
        val createdAt: String? = null,

        @g_2(name = "metadata")
        val metadata: Map<String, Any>? = null,

        @g_2(name = "session_id")
        val sessionId: String? = null,

        @g_2(name = "updated_at")
        val updatedAt: String? = null,

        @g_2(name = "user_info")
        val userInfo: Any? = null
    )
}
