/*
 * Implements the data source by forwarding each call to AikoNetwork with the same arguments in the
 * same order. The exception is getHotTopics, which reads the headline from CdnService instead. No
 * method here catches exceptions, so a failing network or CDN call surfaces to whoever called the
 * suspend method.
 */
package app.aiko

import aiko.chat.AikoHotTopics
import app.cdn.CdnService
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuestionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSessionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import id.kompas.app.refactor.data.remote.dto.aiko.history.AikoHistoryResponseDto
import id.kompas.app.service.network.AikoNetwork

class AikoDataSourceImpl(
    private val services: AikoNetwork,
    private val cdnService: CdnService,
) : AikoDataSource {
    override suspend fun getUserQuota(userId: String): AikoUserQuotaResponseDto =
        services.getUserQuota(userId)

    override suspend fun getPrePromptQuestions(tag: String): AikoQuestionsResponseDto =
        services.getPrePromptQuestions(tag)

    override suspend fun getHotTopics(): List<AikoHotTopics> {
        // hotTopics may be null. The safe call then skips mapping, and orEmpty turns the null into
        // an empty list, so callers always get a list. Each element is converted with
        // AikoHotTopics.fromHotTopic, keeping its order.
        return cdnService.getHeadline().hotTopics?.map { AikoHotTopics.fromHotTopic(it) }
            .orEmpty()
    }

    override suspend fun getSessions(userId: String): AikoSessionsResponseDto {
        return services.getSessions(userId)
    }

    override suspend fun submitFeedback(body: AikoFeedbackRequest): AikoFeedbackDto {
        return services.submitFeedback(body)
    }

    override suspend fun getHistory(
        auth: String,
        userId: String,
        sessionId: String,
        limit: Int?
    ): AikoHistoryResponseDto =
        services.getHistory(auth, userId, sessionId, limit)

    override suspend fun converse(
        auth: String,
        body: AikoConverseRequest
    ): AikoConverseResponseDto = services.converse(auth, body)

}
