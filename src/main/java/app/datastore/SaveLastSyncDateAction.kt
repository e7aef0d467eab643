/*
 * Edit action that writes the given string under LAST_SYNC_DATE, overwriting any earlier value as
 * is.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveLastSyncDateAction(private val value: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(mutablePreferences: MutablePreferences) {
        mutablePreferences[DataStoreKeys.LAST_SYNC_DATE] = value
    }
}
