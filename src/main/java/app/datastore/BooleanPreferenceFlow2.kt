/*
 * Maps each Preferences snapshot from the upstream flow to the PERSONALIZATION_DOTS boolean,
 * emitting false when the key is unset.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPreferenceFlow2(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    /**
     * Each collect call wraps the given collector once and then emits one Boolean per upstream
     * snapshot.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(
        BooleanPreferenceCollector(collector)
    )

    class BooleanPreferenceCollector(private val collector: FlowCollector<Boolean>) :
        FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            val item: Boolean = value[DataStoreKeys.PERSONALIZATION_DOTS] ?: false
            collector.emit(item)
        }
    }
}
