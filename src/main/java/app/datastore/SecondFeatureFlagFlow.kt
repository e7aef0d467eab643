/*
 * Maps each Preferences snapshot from the wrapped flow to the Boolean stored under
 * IS_USED_ACCOUNT, emitting one value per upstream snapshot.
 */
package app.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondFeatureFlagFlow(private val flow: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val bool = value.get(DataStoreKeys.IS_USED_ACCOUNT)
                // A key that was never written reads as false, so collectors always get a non-null
                // flag.
                val result = bool ?: false
                collector.emit(result)
            }
        })
    }
}
