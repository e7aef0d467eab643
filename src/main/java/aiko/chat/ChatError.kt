package aiko.chat

/**
 * A failed assistant request for the chat at [index]: the message for the user, a code (an HTTP
 * status, or a negative code for network failures, see AikoMapper.toErrorResult) and the request
 * it came from, which decides how it is shown and retried.
 */
data class ChatError(
    val index: Int,
    val message: String,
    val code: Int,
    val from: ErrorSource
) {
    /** The request the error came from; the view model reads [from] under this name. */
    val source: ErrorSource get() = from

    enum class ErrorSource {
        PrePrompt,
        History,
        HotTopics,
        Submit,
        Feedback,
        QuotaExceed
    }
}
