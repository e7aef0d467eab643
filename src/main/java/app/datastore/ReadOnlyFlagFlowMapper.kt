/*
 * Maps a flow of Preferences snapshots to a flow of Booleans read from HAS_READ_ARTICLE.
 * Collecting it collects the upstream through a wrapping collector, emitting one value per
 * snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadOnlyFlagFlowMapper(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadOnlyFlagFlowCollector(collector))
    }

    class ReadOnlyFlagFlowCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A snapshot without the key yields false.
            collector.emit(value[DataStoreKeys.HAS_READ_ARTICLE] ?: false)
        }
    }
}
