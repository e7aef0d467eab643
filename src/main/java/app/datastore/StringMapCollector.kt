/*
 * Forwards the stored GUID from each Preferences snapshot to the wrapped collector, emitting "-"
 * rather than an empty string when no GUID is saved.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringMapCollector<T>(val userGUIDData: FlowCollector<String>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val preferences = value as Preferences
        userGUIDData.emit(preferences[DataStoreKeys.GUID] ?: "-")
    }

}
