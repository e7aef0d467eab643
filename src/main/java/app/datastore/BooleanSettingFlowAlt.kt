/*
 * Turns the upstream Preferences flow into a Boolean flow that reads
 * DataStoreKeys.ON_EBOOK_TIME_BASED_COUNTED from each snapshot. The flow is cold, so upstream runs
 * only when collect is called.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanSettingFlowAlt(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanSettingFlowAltCollector(collector))
    }
    private class BooleanSettingFlowAltCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val tmp0 = value.get(DataStoreKeys.ON_EBOOK_TIME_BASED_COUNTED)
            // A missing key yields false, so this flow never emits null.
            delegate.emit(tmp0 ?: false)
        }
    }
}
