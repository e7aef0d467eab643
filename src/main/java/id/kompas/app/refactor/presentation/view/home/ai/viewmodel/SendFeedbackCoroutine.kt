package id.kompas.app.refactor.presentation.view.home.ai.viewmodel

import aiko.chat.ChatError
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Sends feedback through the feedback use case and reports the outcome. */
internal suspend fun AikoChatViewModel.sendFeedbackCoroutine(
    like: Boolean,
    text: String,
    sessionId: String,
    index: Int,
) {
    // A like sends the LIKE type and a dislike the DISLIKE type.
    val type =
        if (like) AikoFeedbackRequest.FeedbackType.LIKE else AikoFeedbackRequest.FeedbackType.DISLIKE
    // A like never carries a comment; only a dislike forwards the typed text.
    val comment = if (like) "" else text
    runCatching {
        submitFeedbackUseCase.sendFeedback(sessionId, type, comment)
    }.onSuccess {
        // Records the submitted feedback on the main dispatcher.
        withContext(Dispatchers.Main) { onLike(sessionId, like) }
    }.onFailure {
        if (it is CancellationException) throw it
        onError(it, index, ChatError.ErrorSource.Feedback)
    }
}
