/*
 * Exposes DataStoreKeys.FIRST_OPEN as a Boolean flow by wrapping the downstream collector. Every
 * Preferences snapshot from upstream is read and forwarded as exactly one value.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanSettingFlowSecond(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanSettingFlowSecondCollector(collector))
    }
    private class BooleanSettingFlowSecondCollector(private val delegate: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val tmp0 = value.get(DataStoreKeys.FIRST_OPEN)
            // An absent key defaults to false, and a stored true passes through unchanged.
            delegate.emit(tmp0 ?: false)
        }
    }
}
