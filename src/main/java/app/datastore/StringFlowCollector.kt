/*
 * Maps each Preferences snapshot to its stored EMAIL value and passes it on.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class StringFlowCollector(private val collector: FlowCollector<String>) : FlowCollector<Preferences> {


    override suspend fun emit(preferences: Preferences) {
        // A missing EMAIL key emits an empty string, never null.
        collector.emit(preferences[DataStoreKeys.EMAIL] ?: "")
    }
}
