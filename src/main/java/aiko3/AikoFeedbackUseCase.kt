/*
 * Passes a message's feedback type and description straight to AikoApi and returns its
 * AikoFeedbackDto; unlike the quota use case, failures are not caught here.
 */
package aiko3

import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import aiko2.AikoApi

class AikoFeedbackUseCase(
    private val repository: AikoApi
) {
    suspend fun sendFeedback(
        messageId: String,
        type: AikoFeedbackRequest.FeedbackType,
        description: String
    ): AikoFeedbackDto {
        return repository.sendFeedback(messageId, type, description)
    }
}
