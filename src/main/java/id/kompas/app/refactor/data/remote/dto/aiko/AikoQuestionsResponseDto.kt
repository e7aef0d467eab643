/*
 * Holds the generation stamp, the pre-prompt question strings and the tag from a JSON response;
 * all three are required.
 */
package id.kompas.app.refactor.data.remote.dto.aiko

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AikoQuestionsResponseDto(
    @Json(name = "generated_at")
    val generatedAt: String,
    @Json(name = "pre_prompt_question")
    val prePromptQuestions: List<String>,
    @Json(name = "tag")
    val tag: String,
)
