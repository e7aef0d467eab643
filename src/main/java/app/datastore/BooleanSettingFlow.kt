/*
 * Maps each Preferences snapshot from the upstream flow to the Boolean stored under
 * DataStoreKeys.IS_USED_ACCOUNT and passes that value to the downstream collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanSettingFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanSettingFlowCollector(collector))
    }
    private class BooleanSettingFlowCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val tmp0 = value.get(DataStoreKeys.IS_USED_ACCOUNT)
            // A missing key is emitted as false. A value is sent for every upstream snapshot, even
            // when it has not changed.
            delegate.emit(tmp0 ?: false)
        }
    }
}
