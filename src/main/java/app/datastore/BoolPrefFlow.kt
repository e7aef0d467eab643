/*
 * Adapts a Preferences flow into a Boolean flow: collecting it collects the source and forwards
 * one value per snapshot through the nested collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoolPrefFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BoolPrefCollector(collector))
    }

    class BoolPrefCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads as false.
            collector.emit(value[DataStoreKeys.PERSONALIZATION_LIST_FIRST] ?: false)
        }
    }
}
