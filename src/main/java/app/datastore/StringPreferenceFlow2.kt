/*
 * Maps each upstream Preferences snapshot to the REFRESH_TOKEN string, with one emission per
 * snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPreferenceFlow2(private val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = upstream.collect(
        StringPreferenceCollector(collector)
    )

    class StringPreferenceCollector(private val collector: FlowCollector<String>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // When REFRESH_TOKEN is unset, the fixed literal is emitted instead, so collectors
            // never receive null and cannot tell an absent key from that literal.
            val item = value[DataStoreKeys.REFRESH_TOKEN] ?: "abe782e8a13fccdab12caf80720597d319dbc79c7f69a4739d822ba1e11276f6"
            collector.emit(item)
        }
    }
}
