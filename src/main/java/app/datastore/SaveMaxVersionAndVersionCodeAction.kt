/*
 * Writes the max, min and current version strings together into one preferences edit.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveMaxVersionAndVersionCodeAction(
    private val maxVersion: String?,
    private val minVersion: String?,
    private val currentVersion: String?,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A null version is stored as "-" so each key always holds a string; for example (null,
        // "1.0", null) stores "-", "1.0", "-".
        preferences[DataStoreKeys.MAX_VERSION] = maxVersion ?: "-"
        preferences[DataStoreKeys.MIN_VERSION] = minVersion ?: "-"
        preferences[DataStoreKeys.CURRENT_VERSION] = currentVersion ?: "-"
    }
}
