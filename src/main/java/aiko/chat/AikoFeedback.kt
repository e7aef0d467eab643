/*
 * Carries a like or dislike for one message id, plus content text.
 */
package aiko.chat

data class AikoFeedback(
    val like: Boolean = false,
    val messageId: String = "",
    val content: String = ""
)
