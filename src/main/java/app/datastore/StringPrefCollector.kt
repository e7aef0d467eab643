/*
 * Maps each preferences snapshot to the last bookmark change string, emitting "-" when unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[DataStoreKeys.LAST_BOOKMARK_CHANGE] ?: "-")
    }
}
