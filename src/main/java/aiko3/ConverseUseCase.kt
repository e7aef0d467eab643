/*
 * Wraps AikoApi's converse call and turns each emitted ApiResult of the response DTO into an
 * ApiResult of AikoChatData. Only a success value is mapped, and the request's query is passed to
 * the mapper along with it; every other state is re-emitted as the same object.
 */
package aiko3

import aiko.chat.AikoChatData
import aiko2.AikoApi
import app.mapper.AikoMapper
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseRequest
import id.kompas.app.refactor.data.remote.dto.aiko.converse.AikoConverseResponseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ConverseUseCase(private val repository: AikoApi) {
    /**
     * The when lists every ApiResult case and has no else branch, so adding a new case to
     * ApiResult means adding a branch here.
     */
    operator fun invoke(
        username: String,
        password: String,
        body: AikoConverseRequest,
    ): Flow<ApiResult<AikoChatData>> =
        repository.converse(
            username = username,
            password = password,
            body = body,
        ).map { result: ApiResult<AikoConverseResponseDto> ->
            when (result) {
                is ApiResult.ApiSuccess -> ApiResult.ApiSuccess(AikoMapper.toConverseResult(result.value, query = body.query))
                is ApiResult.ApiLoading -> result
                is ApiResult.ApiEmpty -> result
                is ApiResult.ApiFailed -> result
                is ApiResult.ApiNetworkFailed -> result
                is ApiResult.ApiUnknownError -> result
            }
        }
}
