package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Sets only personalizationListFirst in this edit; other stored keys are kept.
 */
class SavePersonalizationFirstSaver(private val value: Boolean) {
    suspend fun save(receiver: MutablePreferences) {
        receiver[DataStoreKeys.PERSONALIZATION_LIST_FIRST] = value
    }
}
