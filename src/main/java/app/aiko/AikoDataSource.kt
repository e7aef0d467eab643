/*
 * Declares the suspend operations a caller uses to read a user's quota, pre-prompt questions, hot
 * topics, sessions and chat history, to send feedback and to converse. Each returns a response
 * DTO, except getHotTopics, which returns a list of AikoHotTopics.
 */
package app.aiko

import aiko.chat.AikoHotTopics
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuestionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSessionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import id.kompas.app.refactor.data.remote.dto.aiko.history.AikoHistoryResponseDto

interface AikoDataSource {
    suspend fun getUserQuota(userId: String): AikoUserQuotaResponseDto
    suspend fun getPrePromptQuestions(tag: String): AikoQuestionsResponseDto
    suspend fun getHotTopics(): List<AikoHotTopics>
    suspend fun getSessions(userId: String): AikoSessionsResponseDto
    suspend fun submitFeedback(body: AikoFeedbackRequest): AikoFeedbackDto
    /**
     * Only getHistory and converse take an auth string. limit is nullable, so a caller may pass
     * null instead of a count.
     */
    suspend fun getHistory(
        auth: String,
        userId: String,
        sessionId: String,
        limit: Int?
    ): AikoHistoryResponseDto

    suspend fun converse(
        auth: String,
        body: AikoConverseRequest,
    ): AikoConverseResponseDto
}
