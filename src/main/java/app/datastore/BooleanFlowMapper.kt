/*
 * Maps a flow of Preferences snapshots to a flow of Booleans read from the DETAIL_COACHMARK key.
 * Collecting it collects the upstream through a wrapping collector, which emits one value for each
 * snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanFlowMapper(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFlowCollector(collector))
    }

    class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A snapshot without the key emits false.
            collector.emit(value[DataStoreKeys.DETAIL_COACHMARK] ?: false)
        }
    }
}
