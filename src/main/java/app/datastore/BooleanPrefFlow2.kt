/*
 * Turns a stream of DataStore Preferences into a stream of Booleans. Each collect wraps the
 * downstream collector in a mapper that reads ON_BOARDING_PAYWALL from every snapshot and emits
 * one Boolean for it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlow2(val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            BooleanPrefFlowMapper(collector)
        )
    }
}

class BooleanPrefFlowMapper(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // If the key is absent, false is emitted.
        val pref = value.get(DataStoreKeys.ON_BOARDING_PAYWALL) ?: false
        collector.emit(pref)
    }

}
