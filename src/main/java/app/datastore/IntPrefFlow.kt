/*
 * Turns a stream of DataStore Preferences into a stream of Ints. Each collect wraps the downstream
 * collector in a mapper that reads THEME_TYPE from every snapshot and emits one Int for it.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPrefFlow(val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            IntPrefFlowMapper(collector)
        )
    }
}

class IntPrefFlowMapper(
    val collector: FlowCollector<Int>
) : FlowCollector<Preferences>{
    override suspend fun emit(value: Preferences) {
        // If the key is absent, 1 is emitted.
        val pref = value.get(DataStoreKeys.THEME_TYPE) ?: 1
        collector.emit(pref)
    }

}
