/*
 * Maps a flow of Preferences snapshots to a flow of Booleans read from the ARTICLE_COACHMARK key.
 * Collecting it collects the upstream through a wrapping collector, which emits one output for
 * each snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DebugFlagFlowMapper(private val upstream: Flow<Preferences>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(DebugFlagFlowCollector(collector))
    }

    class DebugFlagFlowCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // When the key is missing, false is emitted.
            collector.emit(value[DataStoreKeys.ARTICLE_COACHMARK] ?: false)
        }
    }
}
