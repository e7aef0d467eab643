package aiko3

import id.kompas.app.refactor.data.remote.dto.aiko.AikoUserQuotaResponseDto
import aiko2.AikoApi

/**
 * Callers never see an exception from the quota lookup, only a nullable result.
 */
class AikoQuotaUseCase(
    private val repository: AikoApi
) {
    // Any failure while loading the quota yields null.
    suspend operator fun invoke(userId: String): AikoUserQuotaResponseDto? {
        return try {
            repository.getUserQuota(userId)
        } catch (e: Throwable) {
            null
        }
    }
}
