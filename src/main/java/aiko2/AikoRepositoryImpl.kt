/*
 * Wraps a remote data source for the Aiko chat features. Three calls (conversation, history and
 * pre-prompt questions) become cold flows of ApiResult states. The other calls are passed straight
 * through as suspend functions. Each flow first emits ApiLoading(true) and then exactly one
 * outcome: success, HTTP failure, network failure or unknown error. converse and getHistory turn
 * username and password into an auth string with StringHelper.basicCredentials and hand it to
 * converseFlow or historyFlow, while getQuestions builds the same sequence inline. The only state
 * is the injected data source, so a flow can be collected again, and each collection repeats the
 * request.
 */
package aiko2

import app.aiko.AikoDataSource
import com.squareup.moshi.JsonDataException
import logging.Logger
import app.result.ApiResult
import app.util3.StringHelper
import aiko.chat.AikoHotTopics
import id.kompas.app.refactor.data.remote.dto.aiko.AikoQuestionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoSessionsResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackDto
import id.kompas.app.refactor.data.remote.dto.aiko.feedback.AikoFeedbackRequest
import id.kompas.app.refactor.data.remote.dto.aiko.history.AikoHistoryResponseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import java.io.IOException

/**
 * Implementation of [AikoApi].
 *
 * Delegates to [AikoDataSource] for every operation.
 */
class AikoRepositoryImpl(
    private val remoteDataSource: AikoDataSource
) : AikoApi {

    // ── Conversation ─────────────────────────────────────────────────────────

    override fun converse(
        username: String,
        password: String,
        body: AikoConverseRequest
    ): Flow<ApiResult<AikoConverseResponseDto>> =
        converseFlow(auth = StringHelper.basicCredentials(username, password), body = body)

    /**
     * Unlike the flow-based calls, this has no try/catch, so any exception from building the
     * request or submitting it reaches the caller unchanged.
     */
    override suspend fun sendFeedback(
        messageId: String,
        type: AikoFeedbackRequest.FeedbackType,
        description: String
    ): AikoFeedbackDto {
        // The request is built here from the three arguments, so callers never construct an
        // AikoFeedbackRequest themselves.
        val request = AikoFeedbackRequest.create(messageId, type, description)
        return remoteDataSource.submitFeedback(request)
    }

    /**
     * limit is nullable and is forwarded unchanged through historyFlow to the data source, which
     * decides what null means.
     */
    override fun getHistory(
        username: String,
        password: String,
        userId: String,
        sessionId: String,
        limit: Int?
    ): Flow<ApiResult<AikoHistoryResponseDto>> =
        historyFlow(
            auth = StringHelper.basicCredentials(username, password),
            userId = userId,
            sessionId = sessionId,
            limit = limit
        )

    // ── Preprompt ────────────────────────────────────────────────────────────

    override fun getQuestions(tag: String): Flow<ApiResult<AikoQuestionsResponseDto>> {
        // Nothing runs until the flow is collected. Collecting it twice sends two requests for the
        // same tag.
        return flow {
            // Loading is emitted before the request starts, so a collector sees it even when the
            // call then fails.
            emit(ApiResult.ApiLoading(true))
            Logger.log2.log("safeFlowApiCall: loading")
            // Every catch branch ends with return@flow, so the try expression's type is just the
            // DTO. After a failure, the success path below never runs.
            val result = try {
                remoteDataSource.getPrePromptQuestions(tag)
            } catch (e: HttpException) {
                // For example, a 500 response makes the collector receive ApiLoading(true) and
                // then ApiFailed(500, message, e), and nothing more.
                emit(ApiResult.ApiFailed(e.code(), e.message(), e))
                Logger.log2.log("safeFlowApiCall: result error http: $e")
                return@flow
            } catch (e: IOException) {
                emit(ApiResult.ApiNetworkFailed(e.message, e))
                Logger.log2.log("safeFlowApiCall: result error io: $e")
                return@flow
            } catch (e: JsonDataException) {
                // JsonDataException and any other exception both become ApiUnknownError. The separate
                // branch only changes the log text.
                emit(ApiResult.ApiUnknownError(e))
                Logger.log2.log("safeFlowApiCall: result error parse: $e")
                return@flow
            } catch (e: Exception) {
                emit(ApiResult.ApiUnknownError(e))
                Logger.log2.log("safeFlowApiCall: result error unknown: $e")
                return@flow
            }
            Logger.log2.log("safeFlowApiCall: result: $result")

            if (result is Collection<*> && result.isEmpty()) {
                emit(ApiResult.ApiEmpty("No data found"))
                Logger.log2.log("safeFlowApiCall: result list")
            } else {
                emit(ApiResult.ApiSuccess(result))
                Logger.log2.log("safeFlowApiCall: result data")
            }
        }
    }

    /**
     * Like the other pass-through calls below, this returns the data source's result directly, and
     * exceptions propagate to the caller.
     */
    override suspend fun getHotTopics(): List<AikoHotTopics> {
        return remoteDataSource.getHotTopics()
    }

    override suspend fun getSessions(userId: String): AikoSessionsResponseDto {
        return remoteDataSource.getSessions(userId)
    }

    /**
     * Same direct delegation as getSessions, keyed only by userId.
     */
    override suspend fun getUserQuota(userId: String): AikoUserQuotaResponseDto {
        return remoteDataSource.getUserQuota(userId)
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    fun converseFlow(
        auth: String,
        body: AikoConverseRequest
    ): Flow<ApiResult<AikoConverseResponseDto>> = flow {
        // Same emission order as getQuestions: loading first, then a single terminal state per
        // collection.
        emit(ApiResult.ApiLoading(true))
        Logger.log2.log("safeFlowApiCall: loading")
        val result = try {
            // auth is already the credentials string built by converse. It is passed as given,
            // with no further encoding here.
            remoteDataSource.converse(auth, body)
        } catch (e: HttpException) {
            emit(ApiResult.ApiFailed(e.code(), e.message(), e))
            Logger.log2.log("safeFlowApiCall: result error http: $e")
            return@flow
        } catch (e: IOException) {
            emit(ApiResult.ApiNetworkFailed(e.message, e))
            Logger.log2.log("safeFlowApiCall: result error io: $e")
            return@flow
        } catch (e: JsonDataException) {
            emit(ApiResult.ApiUnknownError(e))
            Logger.log2.log("safeFlowApiCall: result error parse: $e")
            return@flow
        } catch (e: Exception) {
            emit(ApiResult.ApiUnknownError(e))
            Logger.log2.log("safeFlowApiCall: result error unknown: $e")
            return@flow
        }
        Logger.log2.log("safeFlowApiCall: result: $result")

        if (result is Collection<*> && result.isEmpty()) {
            emit(ApiResult.ApiEmpty("No data found"))
            Logger.log2.log("safeFlowApiCall: result list")
        } else {
            emit(ApiResult.ApiSuccess(result))
            Logger.log2.log("safeFlowApiCall: result data")
        }
    }

    /**
     * Public, so a caller with a ready-made auth string can skip getHistory's credential step.
     * getHistory itself just calls this.
     */
    fun historyFlow(
        auth: String,
        userId: String,
        sessionId: String,
        limit: Int?
    ): Flow<ApiResult<AikoHistoryResponseDto>> = flow {
        emit(ApiResult.ApiLoading(true))
        Logger.log2.log("safeFlowApiCall: loading")
        val result = try {
            // Any exception thrown here is mapped by the same four branches as converseFlow,
            // checked in the same order.
            remoteDataSource.getHistory(auth, userId, sessionId, limit)
        } catch (e: HttpException) {
            emit(ApiResult.ApiFailed(e.code(), e.message(), e))
            Logger.log2.log("safeFlowApiCall: result error http: $e")
            return@flow
        } catch (e: IOException) {
            emit(ApiResult.ApiNetworkFailed(e.message, e))
            Logger.log2.log("safeFlowApiCall: result error io: $e")
            return@flow
        } catch (e: JsonDataException) {
            emit(ApiResult.ApiUnknownError(e))
            Logger.log2.log("safeFlowApiCall: result error parse: $e")
            return@flow
        } catch (e: Exception) {
            emit(ApiResult.ApiUnknownError(e))
            Logger.log2.log("safeFlowApiCall: result error unknown: $e")
            return@flow
        }
        Logger.log2.log("safeFlowApiCall: result: $result")

        if (result is Collection<*> && result.isEmpty()) {
            emit(ApiResult.ApiEmpty("No data found"))
            Logger.log2.log("safeFlowApiCall: result list")
        } else {
            emit(ApiResult.ApiSuccess(result))
            Logger.log2.log("safeFlowApiCall: result data")
        }
    }
}
