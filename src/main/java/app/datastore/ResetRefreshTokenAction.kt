/*
 * Edit action that sets REFRESH_TOKEN to the fixed string "-" instead of removing the key.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class ResetRefreshTokenAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[DataStoreKeys.REFRESH_TOKEN] = "-"
    }
}
