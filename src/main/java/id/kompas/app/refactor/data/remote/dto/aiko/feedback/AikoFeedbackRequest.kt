package id.kompas.app.refactor.data.remote.dto.aiko.feedback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Body of metadata/feedback: a like or dislike on one assistant message, with an optional comment.
 */
@JsonClass(generateAdapter = true)
data class AikoFeedbackRequest(
    @Json(name = "message_id")
    val messageId: String,
    @Json(name = "feedback")
    val feedback: String,
    @Json(name = "description")
    val description: String = ""
) {
    /** The feedback value as the service stores it ("like" or "dislike"). */
    enum class FeedbackType(val value: String) {
        LIKE("like"),
        DISLIKE("dislike")
    }

    companion object {
        fun create(messageId: String, type: FeedbackType, description: String): AikoFeedbackRequest =
            AikoFeedbackRequest(messageId, type.value, description)
    }
}
