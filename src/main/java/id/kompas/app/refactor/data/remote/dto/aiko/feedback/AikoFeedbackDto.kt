package id.kompas.app.refactor.data.remote.dto.aiko.feedback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Answer of metadata/feedback; an absent or JSON-null message gives null.
 */
@JsonClass(generateAdapter = true)
data class AikoFeedbackDto(
    @Json(name = "message")
    val message: String? = null
)
