/*
 * Maps each preference snapshot from the upstream flow to the boolean stored under
 * ON_EPAPER_INTRO, through a nested collector built per collect call; when the key is absent,
 * false is emitted.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanPreferenceFlowCollector(collector))
    }

    class BooleanPreferenceFlowCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreKeys.ON_EPAPER_INTRO] ?: false)
        }

    }
}
