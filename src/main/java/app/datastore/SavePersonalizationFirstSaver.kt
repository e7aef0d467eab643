/*
 * Stores the held Boolean under DataStoreKeys.PERSONALIZATION_LIST_FIRST in the passed
 * preferences, overwriting whatever was there.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SavePersonalizationFirstSaver(private val value: Boolean) {
    suspend fun save(preferences: MutablePreferences) {
        preferences[DataStoreKeys.PERSONALIZATION_LIST_FIRST] = value
    }
}
