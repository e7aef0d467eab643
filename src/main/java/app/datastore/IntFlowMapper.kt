/*
 * Maps each Preferences snapshot from the upstream flow to the Int stored under LOGIN_TYPE,
 * emitting one value per snapshot through a wrapping collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntFlowMapper(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntFlowCollector(collector))
    }

    class IntFlowCollector(private val collector: FlowCollector<Int>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key gives 1, not 0.
            collector.emit(value[DataStoreKeys.LOGIN_TYPE] ?: 1)
        }
    }
}
