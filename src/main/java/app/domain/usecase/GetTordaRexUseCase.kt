/*
 * Fetches the TordaRex article from the repository using the base URL given by TorreVoFragment. It
 * maps a successful result into a TordaRexModel through HomeFeedMapper. Any other result state is
 * returned as the declared type.
 */
package app.domain.usecase

import app.article4.TordaRexModel
import app.mapper.HomeFeedMapper
import app.result.ApiResult
import torrevo.TorreVoFragment
import repository2.NewsListRepository

class GetTordaRexUseCase(
    private val repository: NewsListRepository
) {

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): ApiResult<TordaRexModel> {
        // An exception from the repository or the mapper is returned as ApiUnknownError and is not
        // rethrown to the caller.
        return try {
            val result = repository.getTordaRexArticle(TorreVoFragment.getBaseUrl())

            when (result) {
                is ApiResult.ApiSuccess ->
                    ApiResult.ApiSuccess(HomeFeedMapper.toHomeFeed(result.value))

                // Every non-success state is passed through unchanged
                else ->
                    result as ApiResult<TordaRexModel>
            }

        } catch (e: Exception) {
            ApiResult.ApiUnknownError(e)
        }
    }
}
