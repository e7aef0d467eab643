package aiko3

import app.mapper.AikoMapper
import app.result.ApiResult.ApiEmpty
import app.result.ApiResult.ApiFailed
import app.result.ApiResult.ApiLoading
import app.result.ApiResult.ApiNetworkFailed
import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import app.result.ApiResult.ApiUnknownError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import aiko.chat.AikoPromptQuestions
import aiko2.AikoApi

class AikoPrePromptQuestionsUseCase(
    private val repository: AikoApi
) {
    /**
     * Only a success payload is mapped to AikoPromptQuestions; every other state passes through
     * unchanged. Because this when is exhaustive, a new ApiResult subtype won't compile until it
     * is handled here.
     */
    fun observePrePromptQuestions(tag: String): Flow<ApiResult<AikoPromptQuestions>> {
        return repository.getQuestions(tag).map {
            when (it) {
                is ApiEmpty -> it
                is ApiFailed -> it
                is ApiLoading -> it
                is ApiNetworkFailed -> it
                is ApiSuccess -> ApiSuccess(AikoMapper.toQuestionsResult(it.value))
                is ApiUnknownError -> it
            }
        }
    }
}
