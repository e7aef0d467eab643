/*
 * Turns each upstream preferences snapshot into the string stored under CURRENT_DEVICE_KEY,
 * delivered through a wrapping collector made per collect; an absent key is emitted as an empty
 * string.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadStringFlow(private val upstream: Flow<Preferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReadStringFlowCollector(collector))
    }

    class ReadStringFlowCollector(private val downstream: FlowCollector<String>) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreKeys.CURRENT_DEVICE_KEY] ?: "")
        }

    }
}
