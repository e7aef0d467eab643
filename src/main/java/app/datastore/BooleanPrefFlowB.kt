/*
 * Turns a stream of DataStore Preferences into a stream of Booleans. Each collect wraps the
 * downstream collector in a mapper that reads IS_SPECIAL_USER from every snapshot and emits one
 * Boolean for it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPrefFlowB(val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            BooleanPrefFlowBMapper(collector)
        )
    }
}

class BooleanPrefFlowBMapper(
    val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // If the key is absent, false is emitted.
        val pref = value.get(DataStoreKeys.IS_SPECIAL_USER) ?: false
        collector.emit(pref)
    }

}
