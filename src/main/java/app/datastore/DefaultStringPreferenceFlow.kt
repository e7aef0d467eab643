/*
 * Maps each Preferences snapshot from the wrapped flow to the string stored under
 * SUBSCRIBED_EMAIL, emitting one value per upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DefaultStringPreferenceFlow(private val flow: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing key becomes an empty string, so collectors never receive null.
                val result = value.get(DataStoreKeys.SUBSCRIBED_EMAIL) ?: ""
                collector.emit(result)
            }
        })
    }
}
