/*
 * Maps a stream of Preferences snapshots to the Int stored under IS_STATE_LOGIN by wrapping the
 * caller's collector in CountFlowCollector, which emits once per upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CountFlow(private val upstream: Flow<Preferences>): Flow<Int> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            CountFlowCollector(
                collector
            )
        )
    }

    class CountFlowCollector(
        private val downstream: FlowCollector<Int>
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key yields 0, so downstream never sees null.
            val currentVersion = value[DataStoreKeys.IS_STATE_LOGIN] ?: 0
            downstream.emit(currentVersion)
        }
    }


}
