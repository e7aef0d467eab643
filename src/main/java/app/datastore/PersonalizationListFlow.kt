/*
 * Turns each Preferences snapshot into a three-element list of the stored version strings, one
 * list per snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PersonalizationListFlow (
    private val source: Flow<Preferences>
): Flow<List<String>>{
    override suspend fun collect(collector: FlowCollector<List<String>>) {
        source.collect(object : FlowCollector<Preferences>{
            override suspend fun emit(value: Preferences) {
                // Each missing key falls back to "-" on its own, so the list always has exactly
                // three entries.
                val max = value[DataStoreKeys.MAX_VERSION] ?:"-"
                val  min = value[DataStoreKeys.MIN_VERSION] ?:"-"
                val current = value[DataStoreKeys.CURRENT_VERSION] ?:"-"

                // The order is fixed as max, min, current; with only maxVersion "5" stored, the
                // emitted list is ["5", "-", "-"].
                val list = mutableListOf(max,min,current)
                collector.emit(list)
            }

        })
    }

}
