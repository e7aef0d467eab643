/*
 * Puts the held String under DataStoreKeys.PERSONALIZE_TABS in the given MutablePreferences,
 * replacing any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SavePersonalizeTabsItemSaver(private val value: String) {
    suspend fun save(preferences: MutablePreferences) {
        preferences[DataStoreKeys.PERSONALIZE_TABS] = value
    }
}
