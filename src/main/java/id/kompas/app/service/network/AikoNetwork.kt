package id.kompas.app.service.network

import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuestionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSessionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import id.kompas.app.refactor.data.remote.dto.aiko.history.AikoHistoryResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Groups Retrofit suspend calls for the Aiko service: pre-prompt questions by tag, user quota,
 * sessions, history, feedback, and the converse POST. Every call sets JSON Content-Type and Accept
 * headers. Only converse and getHistory carry an Authorization header; the others identify the
 * user only through a user_id query or the request body. Bodies are returned directly, so HTTP
 * errors arrive as exceptions rather than as Response objects.
 */
interface AikoNetwork {
    /**
     * Retrofit URL-encodes the tag before putting it into the path, so a slash inside it does not
     * create an extra path segment.
     */
    @GET("metadata/pre_prompt_questions/{tag}")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun getPrePromptQuestions(
        @Path("tag") tag: String
    ): AikoQuestionsResponseDto

    @GET("metadata/quota/user")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun getUserQuota(
        @Query("user_id") userId: String
    ): AikoUserQuotaResponseDto

    @POST("converse")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun converse(
        @Header("Authorization") auth: String,
        @Body body: AikoConverseRequest,
    ): AikoConverseResponseDto

    @GET("metadata/sessions")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun getSessions(
        @Query("user_id") userId: String,
    ): AikoSessionsResponseDto

    /**
     * limit is nullable; passing null drops the limit query parameter instead of sending an empty
     * value.
     */
    @GET("metadata/history")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun getHistory(
        @Header("Authorization") auth: String,
        @Query("user_id") userId: String,
        @Query("session_id") sessionId: String,
        @Query("limit") limit: Int?
    ): AikoHistoryResponseDto

    @POST("metadata/feedback")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun submitFeedback(
        @Body body: AikoFeedbackRequest
    ): AikoFeedbackDto
}
