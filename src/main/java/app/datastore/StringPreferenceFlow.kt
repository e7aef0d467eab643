/*
 * Maps each Preferences snapshot from the wrapped flow to the string stored under LAST_SYNC_DATE,
 * emitting one value per upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow(private val flow: Flow<Preferences>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing key stays null, unlike the empty-string default in
                // DefaultStringPreferenceFlow, so collectors must handle null.
                val result = value.get(DataStoreKeys.LAST_SYNC_DATE)
                collector.emit(result)
            }
        })
    }
}
