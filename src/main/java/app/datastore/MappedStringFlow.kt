/*
 * Adapts a stream of Preferences snapshots into a stream of the opened-survey string, emitting one
 * value for each snapshot the source delivers.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappedStringFlow (
    private val source: Flow<Preferences>
): Flow<String>{
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(object : FlowCollector<Preferences>{
            override suspend fun emit(value: Preferences) {
                // A missing key becomes "-", so collectors never get null; equal values are not
                // filtered and are emitted again.
                collector.emit(value[DataStoreKeys.OPENED_SURVEY] ?:"-")
            }

        })
    }

}
