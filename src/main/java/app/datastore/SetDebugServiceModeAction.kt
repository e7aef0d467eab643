/*
 * Edit action that stores the name of the given CdnType constant as a string under SERVICE_MODE,
 * so renaming a constant changes the stored text.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SetDebugServiceModeAction(private val value: DataStoreRepository.CdnType) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[DataStoreKeys.SERVICE_MODE] =  value.name
    }

}
