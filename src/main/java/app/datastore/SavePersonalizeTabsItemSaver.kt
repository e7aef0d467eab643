package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SavePersonalizeTabsItemSaver(private val value: String) {
    suspend fun save(receiver: MutablePreferences) {
        // Overwrites any previous personalizeTabs value; other stored keys are kept.
        receiver[DataStoreKeys.PERSONALIZE_TABS] = value
    }
}
