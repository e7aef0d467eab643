/*
 * Contract for a suspending one-shot fetch of the personalization tab response.
 */
package app.personalize3

import id.kompas.app.refactor.data.remote.dto.personalize.PersonalizeTabResponseDto

interface PersonalizeRemoteSource {
    suspend fun getPersonalizeTabs(): PersonalizeTabResponseDto
}
