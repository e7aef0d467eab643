/*
 * Turns the tab source's result stream into personalization tab items and writes each mapped
 * success to the local tab store. Nothing runs until the flow is collected, and the store is
 * updated once per success emitted.
 */
package app.personalize

import app.mapper.PersonalizeTabsMapper
import app.personalize2.PersonalizeTabSource
import app.personalize3.PersonalizeTabStore
import app.result.ApiResult
import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetPersonalizeTabUseCase(
    private val repository: PersonalizeTabSource,
    private val localTabsRepository: PersonalizeTabStore
) {
    // Successful results are mapped and stored locally before being emitted; other results pass through.
    fun getPersonalizeTabs(): Flow<ApiResult<PersonalizeTabsItem>> = repository
        .getPersonalizeTab()
        .map { result ->
            if (result is ApiResult.ApiSuccess) {
                val tabItems = PersonalizeTabsMapper.toPersonalizeTabsItem(result.value)
                localTabsRepository.updateTab(tabItems)
                ApiResult.ApiSuccess(tabItems)
            } else {
                // Non-success states carry no value, so retyping them to the tab item type is only
                // a cast.
                result as ApiResult<PersonalizeTabsItem>
            }
        }
}
