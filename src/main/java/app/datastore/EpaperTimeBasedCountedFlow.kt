/*
 * Maps each preferences snapshot from the source flow to one Boolean read from
 * ON_EPAPER_TIME_BASED_COUNTED.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EpaperTimeBasedCountedFlow(val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { preferences ->
            collector.emit(preferences[DataStoreKeys.ON_EPAPER_TIME_BASED_COUNTED] ?: false)
        }
    }
}
