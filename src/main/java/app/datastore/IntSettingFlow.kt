/*
 * Maps every Preferences snapshot from upstream to the Int stored under DataStoreKeys.CLICK_COUNT
 * and forwards it to the downstream collector.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntSettingFlow(private val upstream: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(IntSettingFlowCollector(collector))
    }
    private class IntSettingFlowCollector(private val delegate: FlowCollector<Int>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val clickCount = value.get(DataStoreKeys.CLICK_COUNT)
            // A missing key is emitted as 0, so a store that never saved a count reads as zero.
            delegate.emit(clickCount ?: 0)
        }
    }
}
