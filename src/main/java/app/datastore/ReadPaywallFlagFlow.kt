/*
 * Converts upstream preference snapshots into booleans taken from the ON_SHARE_INTRO key, wrapping
 * the caller's collector in a nested one per collect; a snapshot without that key emits false.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadPaywallFlagFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadPaywallFlagFlowCollector(collector))
    }

    class ReadPaywallFlagFlowCollector(private val downstream: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {

        override suspend fun emit(value: Preferences) {
            downstream.emit(value[DataStoreKeys.ON_SHARE_INTRO] ?: false)
        }

    }
}
