/*
 * Adapts a Preferences flow into a Boolean flow that forwards LANDING_EPAPER_COACH_MARK for each
 * snapshot the source emits, through the nested collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TruePrefFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(TruePrefCollector(collector))
    }

    class TruePrefCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key reads as true.
            collector.emit(value[DataStoreKeys.LANDING_EPAPER_COACH_MARK] ?: true)
        }
    }
}
