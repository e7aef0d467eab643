/*
 * Adapts a Preferences flow into an Int flow that forwards SUBSCRIPTION_STATUS for each snapshot
 * the source emits, through the nested collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow2(private val flow: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(IntPrefCollector(collector))
    }

    class IntPrefCollector(private val collector: FlowCollector<Int>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads as 0.
            collector.emit(value[DataStoreKeys.SUBSCRIPTION_STATUS] ?: 0)
        }
    }
}
