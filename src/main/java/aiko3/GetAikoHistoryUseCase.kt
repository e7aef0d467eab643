package aiko3

import aiko.chat.AikoChatData
import aiko2.AikoApi
import app.mapper.AikoMapper
import app.result.ApiResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Wraps getHistory and converts only ApiSuccess to chat data. ApiFailed passes through unchanged,
 * keeping its details, and the payload-free states are re-emitted as the same objects. Credentials
 * and a null limit are forwarded exactly as given.
 */
class GetAikoHistoryUseCase(
    private val repository: AikoApi,
) {
    /**
     * Ambil histori chat untuk satu session.
     * @param userId   ID user yang punya session
     * @param sessionId ID session yang ingin di-load
     * @param limit    Maksimum pesan yang diambil
     */
    operator fun invoke(
        username: String,
        password: String,
        userId: String,
        sessionId: String,
        limit: Int?
    ): Flow<ApiResult<AikoChatData>> = repository
        .getHistory(
            username = username,
            password = password,
            userId = userId,
            sessionId = sessionId,
            limit = limit,
        )
        .map { result ->
            when (result) {
                is ApiResult.ApiSuccess -> ApiResult.ApiSuccess(AikoMapper.toHistoryResult(result.value))
                is ApiResult.ApiLoading -> result
                is ApiResult.ApiEmpty -> result
                is ApiResult.ApiFailed -> result
                is ApiResult.ApiNetworkFailed -> result
                is ApiResult.ApiUnknownError -> result
            }
        }
}
