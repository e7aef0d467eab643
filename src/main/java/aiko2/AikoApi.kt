/*
 * Declares the AikoApi calls for user quota, sessions, suggested questions, conversation,
 * feedback, hot topics and history. The suspend methods return their DTO or list directly, while
 * getQuestions, converse and getHistory return a Flow of ApiResult wrappers that callers collect.
 * Only converse and getHistory take username and password alongside their other arguments.
 */
package aiko2

import aiko.chat.AikoHotTopics
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuestionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSessionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import id.kompas.app.refactor.data.remote.dto.aiko.history.AikoHistoryResponseDto
import kotlinx.coroutines.flow.Flow

interface AikoApi {
    suspend fun getUserQuota(userId: String): AikoUserQuotaResponseDto

    suspend fun getSessions(userId: String): AikoSessionsResponseDto

    fun getQuestions(
        tag: String
    ): Flow<ApiResult<AikoQuestionsResponseDto>>

    /**
     * The request payload travels in body; the credentials are passed as separate arguments rather
     * than inside it.
     */
    fun converse(
        username: String,
        password: String,
        body: AikoConverseRequest
    ): Flow<ApiResult<AikoConverseResponseDto>>

    /**
     * Feedback targets one message by messageId, with the kind chosen from
     * AikoFeedbackRequest.FeedbackType and free text in description.
     */
    suspend fun sendFeedback(
        messageId: String,
        type: AikoFeedbackRequest.FeedbackType,
        description: String
    ): AikoFeedbackDto

    suspend fun getHotTopics(): List<AikoHotTopics>

    /**
     * A null limit leaves the page size to the implementation, and userId and sessionId select
     * whose conversation history is fetched.
     */
    fun getHistory(
        username: String,
        password: String,
        userId: String,
        sessionId: String,
        limit: Int?
    ): Flow<ApiResult<AikoHistoryResponseDto>>
}
