package app.personalize2

import app.result.ApiResult
import dd0.f_2
import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto

interface PersonalizeTabSource {
  /**
   * Not a suspend function. Success and failure both come back inside ApiResult in the returned
   * value.
   */
  fun getPersonalizeTab(): f_2<ApiResult<PersonalizeTabResponseDto>>
}
