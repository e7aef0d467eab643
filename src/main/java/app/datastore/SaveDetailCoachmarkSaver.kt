/*
 * Writes the constructor's Boolean into the given MutablePreferences under
 * DataStoreKeys.DETAIL_COACHMARK, replacing any prior value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveDetailCoachmarkSaver(private val value: Boolean){
    suspend fun save(preferences: MutablePreferences) {
        preferences[DataStoreKeys.DETAIL_COACHMARK] = value
    }
}
