/*
 * Declares the contract for the app's persisted settings store. Suspend functions save or read
 * one-off values such as subscription data, names, ePaper configs, app versions and a date. Two
 * functions instead return Flows for personalize tabs and the opened-survey value.
 */
package app.datastore

import id.kompas.app.refactor.domain.entities.home.personalization.PersonalizeTabsItem
import id.kompas.app.refactor.domain.entities.subscription.SubscriptionV2
import id.kompas.app.service.model.epaper.EPaperConfigEntities
import kotlinx.coroutines.flow.Flow

interface AppDataStore {


    suspend fun isSubscribed(): Boolean

    suspend fun saveEpaperConfigs(list: MutableList<EPaperConfigEntities>)
    suspend fun clearSession()
    suspend fun saveName(
        first: String,
        last: String,
    )

    suspend fun saveSubscription(data: SubscriptionV2)
    suspend fun saveAppVersions(
        maxVersion: String?,
        minVersion: String?,
        currentVersion: String?
    )

    /**
     * Not a suspend function, because it only hands back a Flow; reading happens when a collector
     * subscribes.
     */
    fun getPersonalizeTabs(): Flow<PersonalizeTabsItem?>
    fun observeOpenedSurvey(): Flow<String>
    suspend fun getEpaperConfigs(): List<EPaperConfigEntities>
    suspend fun saveDate(date: String)
    suspend fun savePersonalizeTab(item: PersonalizeTabsItem)
}
