/*
 * Turns each Preferences snapshot from upstream into the IS_ANON_USER_PAYMENT flag;
 * FlagFlowCollector sits between upstream and the caller's collector and forwards one Boolean per
 * snapshot, so repeated values can reach the caller.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlagFlow(private val upstream: Flow<Preferences>): Flow<Boolean> {

    @InternalCoroutinesApi
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            FlagFlowCollector(
                collector
            )
        )
    }

    class FlagFlowCollector(
        private val downstream: FlowCollector<Boolean>
    ): FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // An absent key is reported as false rather than skipped.
            val currentVersion = value[DataStoreKeys.IS_ANON_USER_PAYMENT] ?: false
            downstream.emit(currentVersion)
        }
    }


}
