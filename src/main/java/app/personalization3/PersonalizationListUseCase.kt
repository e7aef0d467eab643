/*
 * Fetches the personalization list from either the authenticated or the anonymous repository
 * endpoint and wraps the response in ApiSuccess; repository exceptions reach the caller unwrapped.
 */
package app.personalization3

import app.personalization.PersonalizationRepository
import app.result.ApiResult
import app.result.ApiResult.ApiSuccess
import id.kompas.app.service.model.personalization.PersonalizationListResponse

class PersonalizationListUseCase(
    private val repository: PersonalizationRepository
) {
    /**
     * returning [PersonalizationListResponse] wrapped in a successful [ApiResult]
     */
    suspend operator fun invoke(
        isAnon: Boolean = false,
        bearer: String,
        sortBy: String
    ): ApiResult<PersonalizationListResponse> {
        // When isAnon is true, the bearer is ignored and only sortBy is sent.
        return if (isAnon.not()) ApiSuccess(
            repository.getPersonalizationList(
                bearer = bearer,
                sortBy = sortBy
            )
        )
        else ApiSuccess(value = repository.getPersonalizationListAnon(sortBy))
    }
}
