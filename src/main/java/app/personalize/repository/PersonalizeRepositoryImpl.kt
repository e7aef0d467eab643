/*
 * Serves personalization tabs by exposing the remote source's tab fetch as a flow of ApiResult
 * values built by safeFlowApiCall.
 */
package app.personalize.repository

import app.personalize2.PersonalizeTabSource
import app.personalize3.PersonalizeRemoteSource
import app.result.ApiResult
import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto
import kotlinx.coroutines.flow.Flow

class PersonalizeRepositoryImpl(
    private val remoteDataSource: PersonalizeRemoteSource,
): PersonalizeTabSource {
    /**
     * The fetch is passed as a lambda, so the remote call runs only when safeFlowApiCall invokes
     * it, not when this method is called.
     */
    override fun getPersonalizeTab(): Flow<ApiResult<PersonalizeTabResponseDto>> = safeFlowApiCall(
        apiCall = { remoteDataSource.getPersonalizeTabs() }
    )

}
