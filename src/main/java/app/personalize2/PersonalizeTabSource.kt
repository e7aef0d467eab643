/*
 * Exposes the personalize tab as a Flow of ApiResult, which callers read by collecting rather than
 * suspending.
 */
package app.personalize2

import app.result.ApiResult
import kotlinx.coroutines.flow.Flow
import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto

interface PersonalizeTabSource {
  fun getPersonalizeTab(): Flow<ApiResult<PersonalizeTabResponseDto>>
}
